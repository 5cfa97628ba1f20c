/*
 * Emails a PDF to an address the user enters. The submit button requires a name and a valid email,
 * then checks connectivity, hides the keyboard and calls sendMail. sendMail picks one of three API
 * calls from the stored user id and the module_name argument, and shows a progress dialog. A 200
 * response with a true success flag goes back; other outcomes show an alert. Every path reads
 * module_name, so the fragment needs arguments carrying it.
 */
package com.garratec.patient.fragment;

import android.app.Activity;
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
import com.garratec.databinding.FragmentSendMailBinding;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SendMailFragment extends Fragment {

    FragmentSendMailBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_mail, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Send Mail");
        binding.header.add.setVisibility(View.GONE);
        binding.header.print.setVisibility(View.GONE);
        binding.header.email.setVisibility(View.GONE);
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only name and email are checked; the first failing check shows its alert and the
                // rest are skipped.
                if (Utils.isEmpty(binding.name)) {
                    Utils.showAlert(activity, "Please enter name.");
                } else if (!Utils.isValidEmail(binding.email)) {
                    Utils.showAlert(activity, "Please enter valid email.");
                }  else if (!Utils.isOnline(activity)) {
                    Utils.internetAlert(activity);
                } else {
                    Utils.hideKB(activity, binding.email);
                    sendMail();
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * Must run after onCreateView, since it reads the bound fields and storeUserData set there.
     */
    private void sendMail() {
        Utils.showProgress(activity);

        RetrofitHelper helper = new RetrofitHelper();

        Call<ResponseBody> call;

        // With an empty USER_ID, module_name transition_ready sends the five-argument emailPdf
        // with Constants.formId and the module name. Module_name form sends emailFormPdf with
        // formId but no module name. Any other case, such as a stored user id of 42 with
        // transition_ready, uses the four-argument emailPdf without formId. Because && stops at
        // the first false, module_name is compared only when USER_ID is empty.
        if(storeUserData.getString("USER_ID").length() == 0 && getArguments().getString("module_name").equals("transition_ready")){
            call =  helper.api().emailPdf(storeUserData.getString("USER_ID"), binding.name.getText().toString(), Constants.formId, binding.email.getText().toString(), getArguments().getString("module_name"));
        }else if(storeUserData.getString("USER_ID").length() == 0 && getArguments().getString("module_name").equals("form")){
            call =  helper.api().emailFormPdf(storeUserData.getString("USER_ID"), binding.name.getText().toString(), Constants.formId, binding.email.getText().toString());

        }else {
            call = helper.api().emailPdf(storeUserData.getString("USER_ID"), binding.name.getText().toString(), binding.email.getText().toString(), getArguments().getString("module_name"));
        }

        helper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only status 200 parses the body; its text is read once into s and reused for
                    // the log and the parse.
                    if (response.code() == 200) {
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: "+s);
                        JSONObject jsonObject = new JSONObject(s);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            // On success the fragment leaves straight away, with no confirmation
                            // alert.
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, "Something went wrong!");
                        }

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A missing body or malformed JSON gets the same alert as a failed send.
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showAlert(activity, "Something went wrong!");
                }
            }

            @Override
            public void onError(int errorType, String error) {
                // Network failures dismiss the progress dialog and tell the user the mail was not
                // sent.
                Utils.dismissProgress();
                Utils.serverError(activity, errorType);
            }
        });

    }

}
