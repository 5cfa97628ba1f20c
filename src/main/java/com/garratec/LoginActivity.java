/*
 * Signs a user in with a typed email and password or with a Google or Facebook account, then saves
 * the returned user details and opens the dashboard for the user's role. Clicks go through
 * onClick: the email path validates the form and calls login, and the social buttons start a
 * GoogleUtils or FacebookUtils flow. The listeners registered in onCreate turn the returned
 * profile into names, email and image for socialLogin. Both server calls handle replies the same
 * way, saving five StoreUserData keys and clearing the task before the dashboard starts.
 */
package com.garratec;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonSyntaxException;
import com.garratec.databinding.ActivityLoginBinding;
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

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getName();
    /**
     * Holds the form fields and buttons; it is assigned in onCreate before any listener or
     * callback reads it.
     */
    ActivityLoginBinding binding;
    /**
     * The same object as this, kept so that the anonymous callbacks can pass the activity without
     * writing LoginActivity.this.
     */
    AppCompatActivity activity;
    /**
     * The USER_ID and USER_ROLE keys written through this are the ones SplashActivity reads on the
     * next launch to skip the login screen.
     */
    StoreUserData storeUserData;

    /**
     * Both helpers are created in onCreate and used by onClick and onActivityResult, so they must
     * exist before any click or activity result arrives.
     */
    private GoogleUtils googleUtils;
    private FacebookUtils facebookUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates the layout and sets it as content in one step; binding has to be in place
        // before the click listeners below are attached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        activity = this;
        storeUserData = new StoreUserData(activity);

        binding.btnLogin.setOnClickListener(this);
        binding.btnSignUp.setOnClickListener(this);
        binding.btnFacebook.setOnClickListener(this);
        binding.btnGoogle.setOnClickListener(this);

        googleUtils = new GoogleUtils(activity);
        facebookUtils = new FacebookUtils(activity);

        // A successful Google sign-in hands its account to handleGoogleResponse, and a connection
        // failure shows the message it reports.
        googleUtils.setGoogleListener(new GoogleUtils.GoogleListener() {

            @Override
            public void onLoginSuccess(GoogleSignInAccount data) {
                handleGoogleResponse(data);
            }

            @Override
            public void onConnectionFailed(int error, String message) {
                // Adding the empty string makes the alert text a String even when message is null.
                Utils.showAlert(activity, "" + message);
            }

            @Override
            public void onFailed(Status result) {

            }
        });

        // Facebook runs in two steps: a successful login only passes its access token to
        // getUserDetails, and the server login starts when onUserInfo later delivers a profile
        // object to handleFacebookResponse.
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
                // The friends list is only logged and plays no part in signing in.
                Log.d(TAG, "onFriendsInfo : " + object.toString());
            }
        });
    }

    /**
     * Splits the display name on single spaces. With two or more words the first becomes fname and
     * the second lname, and any further words are dropped: "Ana Maria Lopez" gives "Ana" and
     * "Maria". A one-word name becomes fname and leaves lname empty. Any exception, such as a null
     * display name, is printed and no server call is made.
     */
    private void handleGoogleResponse(GoogleSignInAccount data) {
        try {
            String email = "", fname = "", lname = "", image = "";
            if (data.getDisplayName().split(" ").length > 1) {
                fname = data.getDisplayName().split(" ")[0];
                lname = data.getDisplayName().split(" ")[1];
            } else {
                fname = data.getDisplayName();
            }
            email = data.getEmail();
            // Without a photo URL, image stays the empty string.
            if (data.getPhotoUrl() != null) image = data.getPhotoUrl().toString();

            socialLogin(fname, lname, email, image,"google");
            // Sign-out comes after socialLogin has queued the request, and the server reply still
            // arrives later through that call's callback.
            googleUtils.signOut();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * optString gives an empty string for a missing key, so an absent first_name, last_name or
     * email is sent as empty. The image comes from picture.data.url and stays empty when picture
     * is missing or has no keys, or when data is missing.
     */
    private void handleFacebookResponse(JSONObject object) {
        try {
            String email = "", fname = "", lname = "", image = "";
            fname = object.optString("first_name");
            lname = object.optString("last_name");
            email = object.optString("email");
            JSONObject picture = object.optJSONObject("picture");
            if (picture != null && picture.length() > 0) {
                if (picture.optJSONObject("data") != null) {
                    image = picture.optJSONObject("data").optString("url");
                }
            }
            socialLogin(fname, lname, email, image,"facebook");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the typed email and password with an empty string as the third argument, and keeps a
     * progress dialog up until one of the callbacks dismisses it.
     */
    private void login() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().login(
                binding.edEmail.getText().toString(),
                binding.edPassword.getText().toString(),""), new RetrofitHelper.ConnectionCallBack() {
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
                            // All five keys are saved before navigation, so they are already in
                            // place when the dashboard starts.
                            storeUserData.setString("USER_ID", userDetails.getString("user_id"));
                            storeUserData.setString("USER_ROLE", userDetails.getString("user_role"));
                            storeUserData.setString("USER_EMAIL", userDetails.getString("email_address"));
                            storeUserData.setString("USER_NAME", userDetails.getString("nick_name"));
                            storeUserData.setString("USER_IMAGE", userDetails.getString("user_image"));

                            // Role "3" opens the patient DashboardActivity and role "2" the
                            // DoctorDashboardActivity; the flags clear the task so Back does not
                            // lead back to this screen.
                            if(userDetails.getString("user_role").equals("3")) {
                                startActivity(new Intent(activity,DashboardActivity.class).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                ));
                            }else if(userDetails.getString("user_role").equals("2")) {
                                startActivity(new Intent(activity,DoctorDashboardActivity.class).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                ));
                            }

                        } else {
                            Utils.showAlert(activity,jsonObject.getString("msg"));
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

    /**
     * Sends the social profile fields, the provider name "google" or "facebook" and an empty final
     * argument to the social login endpoint.
     */
    private void socialLogin(String fname, String lname, String email, String image, String type) {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().socialLogin(
                fname,
                lname,
                email,
                image,
                type,""), new RetrofitHelper.ConnectionCallBack() {
            // This reply handling repeats the one in login, so any change to the stored keys or to
            // the role routing has to be made in both callbacks.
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

                            if(userDetails.getString("user_role").equals("3")) {
                                startActivity(new Intent(activity,DashboardActivity.class).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                ));
                            }else if(userDetails.getString("user_role").equals("2")) {
                                startActivity(new Intent(activity,DoctorDashboardActivity.class).addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                ));
                            }
                        } else {
                            Utils.showAlert(activity,jsonObject.getString("msg"));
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
        if (v == binding.btnLogin) {
            if (!Utils.isValidEmail(binding.edEmail)) {
                Utils.showAlert(activity, "Please enter valid email-id.");
            } else if (Utils.isEmpty(binding.edPassword)) {
                Utils.showAlert(activity, "Please enter password.");
            } else if (!Utils.isOnline(activity)) {
                Utils.internetAlert(activity);
            } else {
                login();
            }
        } else if (v == binding.btnSignUp) {
            // Sign-up is started on top of this activity without flags, so Back returns here.
            startActivity(new Intent(activity, SignupActivity.class));
        } else if (v == binding.btnGoogle) {
            googleUtils.signIn();
        } else if (v == binding.btnFacebook) {
            facebookUtils.initViews(activity, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        googleUtils.onActivityResult(requestCode, resultCode, data);
        facebookUtils.onActivityResult(requestCode, resultCode, data);
    }
}
