/*
 * Wraps the Facebook SDK for one activity: login, a Graph "me" request for profile fields, and
 * share dialogs for links, photos, videos and mixed media. The constructor initializes the SDK,
 * creates the CallbackManager that the login and share callbacks register with, and logs the app's
 * signing key hashes. Results reach the caller only through faceBookListener and
 * facebookPostListener, which must be set before the matching flow completes. The host activity
 * must forward onActivityResult so the CallbackManager can deliver results. Both login flows also
 * start token and profile trackers, which only write to the log.
 */
package com.garratec.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.garratec.MyApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookUtils {
    private static final String TAG = FacebookUtils.class.getSimpleName();
    /**
     * Host used for package info, the store link and every ShareDialog. The two-argument initViews
     * takes its own activity parameter, which hides this field inside that method.
     */
    AppCompatActivity activity;

    /**
     * Receives login outcomes from both initViews overloads and the profile JSON from
     * getUserDetails. The callbacks call it directly, so it must be set before a login or
     * getUserDetails completes.
     */
    public FaceBookListener faceBookListener;
    /**
     * Receives share outcomes from showDialog; for the same reason, set it before a share dialog
     * finishes.
     */
    public FacebookPostListener facebookPostListener;

    /**
     * Collects the login and share callbacks. The two-argument initViews swaps in a new manager,
     * and share dialogs shown after that register with the replacement.
     */
    private CallbackManager callbackManager;
    private AccessToken accessToken;
    private Profile profile;

    /**
     * Created only in startFacebookTracking, so the stop methods need one of the initViews calls
     * to have run first.
     */
    private AccessTokenTracker accessTokenTracker;
    private ProfileTracker profileTracker;


    /**
     * The SDK is initialized with the application context before the event logger and the
     * CallbackManager are used. The activity field is set first because getHashKey reads it.
     */
    public FacebookUtils(final AppCompatActivity activity) {
        this.activity = activity;

        //sdk initialize for facebook app
        FacebookSdk.sdkInitialize(MyApplication.myApplication().getApplicationContext());
        //call for application and started
        AppEventsLogger.activateApp(MyApplication.myApplication());

        callbackManager = CallbackManager.Factory.create();
        getHashKey();
    }

    /**
     * set an interface listener for callback response
     *
     * @param faceBookListener
     */
    public void setFaceBookListener(FaceBookListener faceBookListener) {
        this.faceBookListener = faceBookListener;
    }

    /**
     * set an interface listener for callback response
     *
     * @param facebookPostListener
     */
    public void setFacebookPostListener(FacebookPostListener facebookPostListener) {
        this.facebookPostListener = facebookPostListener;
    }


    /**
     * method to initialize views
     * pass LoginButton component
     *
     * @param loginButton
     */
    public void initViews(LoginButton loginButton) {
        // Requests only the public profile and email permissions, the same set the button-less
        // login asks for.
        loginButton.setReadPermissions(Arrays.asList(
                "public_profile", "email"));

        // Each button-login outcome goes straight to faceBookListener without processing.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                faceBookListener.onLoginSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                faceBookListener.onLoginCancel();
            }

            @Override
            public void onError(FacebookException error) {
                faceBookListener.onLoginError(error);
            }
        });
        // The token and profile trackers start once the callback is in place.
        startFacebookTracking();
    }


    /**
     * Starts a login without a button. It logs out any current session so each call begins logged
     * out, launches the login from activity when that is not null and otherwise from fragment,
     * then registers the result callback.
     */
    public void initViews(AppCompatActivity activity, Fragment fragment) {

        // Replaces the constructor's manager, so onActivityResult now feeds this one.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().logOut();

        if (activity != null) {
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(
                    "public_profile", "email"));
        } else {
            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList(
                    "public_profile", "email"));
        }

        // Registering after the launch still works because the result returns later, through
        // onActivityResult into this callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                faceBookListener.onLoginSuccess(loginResult);
            }

            @Override
            public void onCancel() {
                faceBookListener.onLoginCancel();
            }

            @Override
            public void onError(FacebookException error) {
                faceBookListener.onLoginError(error);
            }
        });
        startFacebookTracking();
    }

    /**
     * Logs the Base64 SHA-1 digest of each signing certificate under the tag "KeyHash:", the
     * key-hash form Facebook app settings take. Lookup or digest failures are only printed, so
     * construction still succeeds.
     */
    private void getHashKey() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the token user's profile with one Graph "me" request, run asynchronously inside a
     * batch, and passes the returned JSON to onUserInfo. It logs out both in the request callback
     * and when the batch completes, so the login session ends after the fetch.
     */
    public void getUserDetails(AccessToken currentAccessToken) {
        Bundle params = new Bundle();

        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                faceBookListener.onUserInfo(object);
                LoginManager.getInstance().logOut();
            }
        });

        // The fields parameter picks which profile fields the response holds; add a name here
        // before reading it in onUserInfo.
        params.putString("fields", "id,name,email,first_name,last_name,picture");
        request.setParameters(params);
        GraphRequestBatch batch = new GraphRequestBatch(request);

        batch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch graphRequestBatch) {
                LoginManager.getInstance().logOut();
            }
        });

        batch.executeAsync();
    }


    /**
     * Hosts must forward their onActivityResult here; login and share callbacks fire only when the
     * CallbackManager receives the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google sign-in's request code belongs to another sign-in flow
        if (requestCode != GoogleUtils.RC_SIGN_IN) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both trackers begin tracking as soon as they are built and only write to the log. Each call
     * creates fresh trackers and replaces the references to earlier ones.
     */
    public void startFacebookTracking() {
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                // Logs "[token]" when a token is present and an empty string when it is null, so
                // no token value reaches the log.
                Log.d(TAG,
                        "onCurrentAccessTokenChanged : " + (oldAccessToken == null ? "" : "[token]") + "\n" +
                                (currentAccessToken == null ? "" : "[token]"));
            }
        };

        // Snapshot of the token at this moment; later changes seen by the tracker are not stored
        // back here.
        accessToken = AccessToken.getCurrentAccessToken();

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                Log.d(TAG,
                        "onCurrentProfileChanged : " + (oldProfile == null ? "" : oldProfile.toString()) + " : " +
                                (currentProfile == null ? "" : currentProfile.toString()));
            }
        };
    }


    /**
     * method to share link content
     *
     * @param desc
     */
    public void shareLinkContent(String desc) {
        // Store link built from the package name, e.g. "com.garratec" gives
        // ".../details?id=com.garratec&hl=en". desc becomes the post quote.
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="
                        + activity.getPackageName()
                        + "&hl=en"))
                .setQuote(desc)
                .build();

        showDialog(shareLinkContent);
    }

    /**
     * method to share photo content
     *
     * @param bitmap
     */
    public void sharePhotoContent(Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setUserGenerated(true)
                .build();

        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        showDialog(content);
    }

    /**
     * method to share video content
     *
     * @param videoUri
     */
    public void shareVideoContent(Uri videoUri) {
        // videoUri is set as a local URL, so it must name a video on the device rather than a web
        // address.
        ShareVideo shareVideo = new ShareVideo.Builder()
                .setLocalUrl(videoUri)
                .build();

        ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                .setVideo(shareVideo)
                .build();

        showDialog(shareVideoContent);
    }

    /**
     * method to share multimedia content
     *
     * @param bitmap array
     * @param videos array
     */
    public void shareMultiMediaContent(Bitmap[] bitmap, Uri[] videos) {
        // Adds all photos first, then all videos, into one media post. A null or empty array adds
        // nothing, so with both null the dialog gets content with no media.
        ShareMediaContent.Builder sharedMedia = new ShareMediaContent.Builder();

        if (bitmap != null && bitmap.length > 0) {
            for (int i = 0; i < bitmap.length; i++) {
                SharePhoto photo = new SharePhoto.Builder()
                        .setBitmap(bitmap[i])
                        .setUserGenerated(true)
                        .build();

                sharedMedia.addMedium(photo);
            }
        }

        if (videos != null && videos.length > 0) {
            for (int i = 0; i < videos.length; i++) {

                ShareVideo shareVideo = new ShareVideo.Builder()
                        .setLocalUrl(videos[i])
                        .build();

                sharedMedia.addMedium(shareVideo);
            }
        }

        showDialog(sharedMedia.build());
    }

    /**
     * method to show dialog for sharing content
     *
     * @param shareContent
     */
    public void showDialog(ShareContent shareContent) {
        // A new dialog is built for each share, but its callback goes on the shared
        // callbackManager, so results also depend on onActivityResult being forwarded.
        ShareDialog shareDialog = new ShareDialog(activity);

        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                facebookPostListener.onSuccess(result);
            }

            @Override
            public void onCancel() {
                facebookPostListener.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                facebookPostListener.onError(error);
            }
        });

        // Automatic mode picks the native, web or feed dialog that can show this content type.
        shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Needs startFacebookTracking to have run, since the tracker is created there.
     */
    public void stopTrackingAccessToken() {
        accessTokenTracker.stopTracking();
    }

    /**
     * Same precondition as stopTrackingAccessToken.
     */
    public void stopTrackingProfile() {
        profileTracker.stopTracking();
    }

    /**
     * The login methods are driven by either initViews; onUserInfo is driven by getUserDetails.
     */
    public interface FaceBookListener {
        void onLoginSuccess(LoginResult loginResult);

        void onLoginCancel();

        void onLoginError(FacebookException error);

        void onUserInfo(JSONObject jsonObject);

        void onFriendsInfo(JSONArray jsonArray);
    }

    /**
     * Driven by the callback that showDialog registers for each share.
     */
    public interface FacebookPostListener {
        void onSuccess(Sharer.Result result);

        void onCancel();

        void onError(FacebookException error);
    }
}
