/*
 * Registers a new user from the typed form or from a Google or Facebook profile, sending the role
 * picked with the Doctor and Patient buttons, then saves the returned user details and opens the
 * matching dashboard. The role buttons set user_role to "2" or "3", and onCreate clicks Doctor so
 * a role is set before any request. Social handlers copy the profile into firstName, lastName,
 * email, id and photo, and signUp reads those fields when isSocial is true and the form fields
 * otherwise.
 */
package com.garratec;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonSyntaxException;
import com.garratec.databinding.ActivitySignupBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.FacebookUtils;
import com.garratec.utils.GoogleUtils;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SignupActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = SignupActivity.class.getName();
    ActivitySignupBinding binding;
    AppCompatActivity activity;
    StoreUserData storeUserData;
    /**
     * Role code sent with every sign-up: "2" for doctor and "3" for patient. It is empty only
     * until onCreate's performClick.
     */
    String user_role = "";

    private GoogleUtils googleUtils;
    private FacebookUtils facebookUtils;
    /**
     * Latest social profile, written by the Google and Facebook handlers and read by signUp when
     * isSocial is true.
     */
    private String firstName = "", lastName = "", email = "", id = "", photo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup);
        activity = this;
        storeUserData = new StoreUserData(activity);
        googleUtils = new GoogleUtils(activity);
        facebookUtils = new FacebookUtils(activity);

        binding.btnDoctor.setOnClickListener(this);
        binding.btnPatient.setOnClickListener(this);
        binding.btnLogin.setOnClickListener(this);
        binding.btnSignUp.setOnClickListener(this);
        binding.btnFacebook.setOnClickListener(this);
        binding.btnGoogle.setOnClickListener(this);

        // Runs the Doctor branch of onClick at once, highlighting Doctor and setting user_role to
        // "2"; it must come after setOnClickListener, or the click would reach no listener.
        binding.btnDoctor.performClick();

        googleUtils.setGoogleListener(new GoogleUtils.GoogleListener() {

            @Override
            public void onLoginSuccess(GoogleSignInAccount data) {
                handleGoogleResponse(data);
            }

            @Override
            public void onConnectionFailed(int error, String message) {
                Utils.showAlert(activity, "" + message);
            }

            @Override
            public void onFailed(Status result) {

            }
        });

        // As in LoginActivity, a Facebook login only fetches the profile, and the sign-up request
        // starts when onUserInfo hands it to handleFacebookResponse.
        facebookUtils.setFaceBookListener(new FacebookUtils.FaceBookListener() {
            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                Log.d(TAG, "onLoginSuccess : " + loginResult.getAccessToken().getUserId());
                facebookUtils.getUserDetails(loginResult.getAccessToken());
            }

            @Override
            public void onLoginCancel() {
                Log.d(TAG, "onLoginCancel : ");
                Utils.showAlert(activity, "Login cancel.");
            }

            @Override
            public void onLoginError(FacebookException error) {
                Log.d(TAG, "onLoginError : " + error.getMessage());
                Utils.showAlert(activity, "Login error.");
            }

            @Override
            public void onUserInfo(JSONObject object) {
                Log.d(TAG, "onUserInfo : " + object.toString());
                handleFacebookResponse(object);
            }

            @Override
            public void onFriendsInfo(JSONArray object) {
                Log.d(TAG, "onFriendsInfo : " + object.toString());
            }
        });

    }

    /**
     * Splits the display name the same way LoginActivity does ("Ana Maria Lopez" gives "Ana" and
     * "Maria"), but it resets lastName and photo on each call so values from an earlier attempt
     * are not sent. Any exception is printed and skips signUp.
     */
    private void handleGoogleResponse(GoogleSignInAccount data) {
        try {
            id = data.getId();
            if (data.getDisplayName().split(" ").length > 1) {
                firstName = data.getDisplayName().split(" ")[0];
                lastName = data.getDisplayName().split(" ")[1];
            } else {
                firstName = data.getDisplayName();
                lastName = "";
            }
            email = data.getEmail();
            photo = "";
            if (data.getPhotoUrl() != null) photo = data.getPhotoUrl().toString();

            signUp(true, "google");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys become empty strings through optString, and photo is overwritten only when
     * picture.data is present.
     */
    private void handleFacebookResponse(JSONObject object) {
        try {
            id = object.optString("id");
            firstName = object.optString("first_name");
            lastName = object.optString("last_name");
            email = object.optString("email");
            JSONObject picture = object.optJSONObject("picture");
            if (picture != null && picture.length() > 0) {
                if (picture.optJSONObject("data") != null) {
                    photo = picture.optJSONObject("data").optString("url");
                }
            }
            signUp(true, "facebook");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleUtils.onActivityResult(requestCode, resultCode, data);
        facebookUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * isSocial picks the endpoint: socialLogin with the stored profile, the provider name and
     * user_role, or register with the four form fields and user_role. Both share one callback,
     * which saves the five USER_* keys on success and shows msg otherwise.
     */
    private void signUp(boolean isSocial, String type) {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(isSocial ? retrofitHelper.api().socialLogin(
                firstName, lastName, email, photo, type, user_role)
                : retrofitHelper.api().register(
                binding.edFirstName.getText().toString(),
                binding.edLastName.getText().toString(),
                binding.edEmail.getText().toString(),
                binding.edPassword.getText().toString(),
                user_role), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String result = response.body().string();
                        Log.i("TAG", "onSuccess: " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("success")) {
                            JSONObject userDetails = jsonObject.getJSONArray("user_details")
                                    .getJSONObject(0);
                            storeUserData.setString("USER_ID", userDetails.getString("user_id"));
                            storeUserData.setString("USER_ROLE", userDetails.getString("user_role"));
                            storeUserData.setString("USER_EMAIL", userDetails.getString("email_address"));
                            storeUserData.setString("USER_NAME", userDetails.getString("nick_name"));
                            storeUserData.setString("USER_IMAGE", userDetails.getString("user_image"));
                            // Role "2" opens the doctor dashboard and every other role opens
                            // DashboardActivity, whereas LoginActivity and SplashActivity test for
                            // "3" and "2" separately. The flags clear the task so Back cannot
                            // return here.
                            startActivity(new Intent(activity, userDetails.getString("user_role").equals("2")
                                    ? DoctorDashboardActivity.class : DashboardActivity.class).addFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
                            ));
                        } else {
                            Utils.showAlert(activity, jsonObject.getString("msg"));
                        }
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                    Utils.serverError(activity, response.code());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.serverError(activity, response.code());
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                Utils.dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Returns to LoginActivity with the task cleared, so this screen is not left under it.
        if (v == binding.btnLogin) {
            startActivity(new Intent(activity, LoginActivity.class).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
            ));
        } else if (v == binding.btnGoogle) {
            googleUtils.signIn();
        } else if (v == binding.btnFacebook) {
            facebookUtils.initViews(activity, null);
        } else if (v == binding.btnSignUp) {
            // Checks run in order (first name, last name, email format, password), and the first
            // failure shows one alert and stops.
            if (Utils.isEmpty(binding.edFirstName)) {
                Utils.showAlert(activity, "Please enter first name.");
            } else if (Utils.isEmpty(binding.edLastName)) {
                Utils.showAlert(activity, "Please enter last name.");
            } else if (!Utils.isValidEmail(binding.edEmail)) {
                Utils.showAlert(activity, "Please enter valid email.");
            } else if (Utils.isEmpty(binding.edPassword)) {
                Utils.showAlert(activity, "Please enter password.");
            } else{
                signUp(false, "");
            }
        } else if (v == binding.btnDoctor) {
            // The two role buttons act as a pair: the selected one gets white text and the check
            // background, the other grey text and the uncheck background, and user_role follows
            // the selection.
            binding.btnDoctor.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.btnPatient.setTextColor(ContextCompat.getColor(activity, R.color.grey));
            binding.btnDoctor.setBackground(ContextCompat.getDrawable(activity, R.drawable.check));
            binding.btnPatient.setBackground(ContextCompat.getDrawable(activity, R.drawable.uncheck));
            user_role = "2";
        } else if (v == binding.btnPatient) {
            binding.btnDoctor.setTextColor(ContextCompat.getColor(activity, R.color.grey));
            binding.btnPatient.setTextColor(ContextCompat.getColor(activity, R.color.white));
            binding.btnDoctor.setBackground(ContextCompat.getDrawable(activity, R.drawable.uncheck));
            binding.btnPatient.setBackground(ContextCompat.getDrawable(activity, R.drawable.check));
            user_role = "3";
        }
    }
}
