/*
 * Lets an activity run Google sign-in and hear the outcome. The constructor builds a client whose
 * options also ask for the email address. signIn starts the client's sign-in intent under
 * RC_SIGN_IN. The activity's own onActivityResult must then call this class's onActivityResult,
 * which turns the result into exactly one of three GoogleListener callbacks. The listener has to
 * be set before the result comes back, or the result is lost.
 */
package com.garratec.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

/**
 * Google sign-in for one activity. The activity forwards its onActivityResult here; the result
 * reaches the caller through GoogleListener.
 */
public class GoogleUtils {
    /**
     * Tags the sign-in intent so that onActivityResult can pick its own result out of all the
     * activity's results; it is package-private.
     */
    static final int RC_SIGN_IN = 9001;

    private Activity activity;
    private GoogleSignInClient client;
    private GoogleListener googleListener;

    public GoogleUtils(Activity activity) {
        this.activity = activity;
        // DEFAULT_SIGN_IN plus requestEmail means the returned account carries the user's email
        // address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, gso);
    }

    public void setGoogleListener(GoogleListener googleListener) {
        this.googleListener = googleListener;
    }

    public void signIn() {
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    public void signOut() {
        client.signOut();
    }

    /**
     * Other request codes (e.g. Facebook's) are ignored. A cancel or refusal goes to onFailed;
     * any other error (no Play services, network, ...) to onConnectionFailed with its message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no listener set, the result is dropped without any callback.
        if (requestCode != RC_SIGN_IN || googleListener == null) return;
        try {
            // getResult(ApiException.class) rethrows a failed task as ApiException, so only a real
            // account reaches onLoginSuccess.
            googleListener.onLoginSuccess(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
        } catch (ApiException e) {
            int code = e.getStatusCode();
            if (code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED || code == GoogleSignInStatusCodes.SIGN_IN_FAILED) {
                // The Status passed on is rebuilt from the exception's code and message.
                googleListener.onFailed(new Status(code, e.getStatusMessage()));
            } else {
                // The message passed here is the code's name from getStatusCodeString, not the
                // exception's own text.
                googleListener.onConnectionFailed(code, GoogleSignInStatusCodes.getStatusCodeString(code));
            }
        }
    }

    public interface GoogleListener {
        void onLoginSuccess(GoogleSignInAccount account);

        void onConnectionFailed(int error, String message);

        void onFailed(Status status);
    }
}
