/*
 * Lets the signed-in user change their password. Done sends the stored user id with the old and
 * new password fields as typed, with no local check. A JSON reply whose "success" is true leaves
 * the screen through back navigation; a false one shows the server's "msg" in an alert, and any
 * other failure is only logged.
 */
package com.garratec.patient.fragment.profile;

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
import com.garratec.databinding.FragmentChangePasswordBinding;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ChangePassword extends Fragment {

    /**
     * Assigned in onCreateView and used later by updatePassword and its callback.
     */
    Activity activity;
    FragmentChangePasswordBinding binding;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Not attached here; the fragment manager adds the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.title.setText("Change Password");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // Each tap starts a new request with the current text of both fields.
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updatePassword();
            }
        });


        return binding.getRoot();
    }

    /**
     * Sends user id, old password and new password in that order, which must match the parameter
     * order of the changePassword API method.
     */
    private void updatePassword() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().changePassword(
                storeUserData.getString("USER_ID"),
                binding.edOldPassword.getText().toString(),
                binding.edNewPass.getText().toString()), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Dismissed before any branch so the indicator never stays up after a reply.
                Utils.dismissProgress();
                try {

                    if (response.code() == 200) {
                        String str_response = response.body().string();
                        Log.i("TAG", "onSuccess: " + str_response);

                        JSONObject jsonObject = new JSONObject(str_response);
                        // getBoolean and getString throw JSONException when the key is missing or
                        // of the wrong type; the catch below then only logs it.
                        if (jsonObject.getBoolean("success")) {
                            // Success closes this screen the same way the back button does.
                            activity.onBackPressed();
                        } else {
                            Utils.showAlert(activity, jsonObject.getString("msg"));
                        }

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A transport error only hides the indicator.
            @Override
            public void onError(int error, String message) {
                Utils.dismissProgress();
            }
        });
    }
}
