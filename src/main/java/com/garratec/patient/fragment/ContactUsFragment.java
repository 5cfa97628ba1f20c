/*
 * Collects a contact message from a form and posts it to the server. The send button checks the
 * first name, last name, email, phone and message in that order, stopping at the first bad field
 * with an alert. It then checks connectivity before hiding the keyboard and calling contactus.
 * That method shows a progress dialog and sends the stored user id with the five field values
 * through RetrofitHelper. Its callback dismisses the dialog before reacting to the HTTP code and
 * the JSON success flag.
 */
package com.garratec.patient.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentContactUsBinding;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ContactUsFragment extends Fragment {

    /**
     * Set in onCreateView and read later by the click listeners and the network callback, so those
     * must not run before the view is created.
     */
    FragmentContactUsBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Contact Us");
        binding.header.add.setVisibility(View.GONE);
        binding.header.print.setVisibility(View.GONE);
        binding.header.email.setVisibility(View.GONE);
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               activity.onBackPressed();
            }
        });

        binding.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The else-if chain shows one alert per tap; with an empty first name and a bad
                // email, only the first-name alert appears until the first name is filled in.
                if (Utils.isEmpty(binding.fname)) {
                    Utils.showAlert(activity, "Please enter first name.");
                } else if (Utils.isEmpty(binding.lname)) {
                    Utils.showAlert(activity, "Please enter last name.");
                } else if (!Utils.isValidEmail(binding.email)) {
                    Utils.showAlert(activity, "Please enter valid email.");
                }  else if (Utils.isEmpty(binding.telephone)) {
                    Utils.showAlert(activity, "Please enter phone.");
                }
                else if (Utils.isEmpty(binding.message)) {
                    Utils.showAlert(activity, "Please enter message.");
                } else if (!Utils.isOnline(activity)) {
                    Utils.internetAlert(activity);
                } else {
                    Utils.hideKB(activity, binding.message);
                    contactus();
                }
            }
        });

        return binding.getRoot();
    }

    private void contactus() {
        Utils.showProgress(activity);

        RetrofitHelper helper = new RetrofitHelper();
        // Arguments go in the order user id, first name, last name, email, phone, message; the
        // user id comes from StoreUserData under the USER_ID key and the rest are read from the
        // fields at send time.
        Call<ResponseBody> call = helper.api().contactUs(storeUserData.getString("USER_ID"), binding.fname.getText().toString(), binding.lname.getText().toString(), binding.email.getText().toString(), binding.telephone.getText().toString(), binding.message.getText().toString());
        helper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only status 200 parses the body; any other code, for example 500, goes to
                    // serverError with that number.
                    if (response.code() == 200) {
                        // A response body can be read only once, so its text is kept in s for both
                        // the log and the JSON parse.
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: "+s);
                        JSONObject jsonObject = new JSONObject(s);
                        // A body without a boolean "success" throws JSONException, which gets the
                        // same alert as a failed send.
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                             // Going back waits for the alert's button, so the user sees the
                             // confirmation before the fragment is left.
                             Utils.showAlert(activity, "Your message has been successfully sent.", new DialogInterface.OnClickListener() {
                                 @Override
                                 public void onClick(DialogInterface dialog, int which) {
                                     activity.onBackPressed();
                                 }
                             });
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int errorType, String error) {
                // Network errors close the progress dialog and show an alert. The form stays
                // filled so the user can send again.
                Utils.dismissProgress();
                Utils.serverError(activity, errorType);
            }
        });
    }

}
