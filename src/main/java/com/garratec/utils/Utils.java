package com.garratec.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.garratec.R;

import java.util.ArrayList;

/**
 * Helpers every screen shares: the one progress dialog, alerts, field checks, the keyboard,
 * connectivity and downloads.
 */
public class Utils {

    /**
     * The one progress dialog of the app. A new showProgress replaces a dialog that is still showing.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        dismissProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog is showing, or when its activity has gone.
     */
    public static void dismissProgress() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // the window of a finished activity is already gone
            }
            progressDialog = null;
        }
    }

    public static void showAlert(Activity activity, String message) {
        showAlert(activity, message, null);
    }

    /**
     * The listener, if any, runs when the user taps OK.
     */
    public static void showAlert(Activity activity, String message, DialogInterface.OnClickListener onOk) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(onOk == null)
                .setPositiveButton("OK", onOk)
                .show();
    }

    /**
     * Reports an HTTP status other than 200; code -1 means the server could not be reached.
     */
    public static void serverError(Activity activity, int code) {
        showAlert(activity, code == -1
                ? "Could not reach the server. Please try again later."
                : "Server error (" + code + "). Please try again later.");
    }

    public static void internetAlert(Activity activity) {
        showAlert(activity, "No internet connection. Please check your connection and try again.");
    }

    public static boolean isEmpty(TextView view) {
        return view.getText().toString().trim().length() == 0;
    }

    public static boolean isValidEmail(TextView view) {
        return Patterns.EMAIL_ADDRESS.matcher(view.getText().toString().trim()).matches();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideKB(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hands the document at the URL to the system's DownloadManager, which saves it in the public
     * folder named after the app.
     */
    public static void downloadFiles(Activity activity, String url) {
        String appName = activity.getResources().getString(R.string.app_name);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        request.setDescription("Downloading...");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                appName + "/" + URLUtil.guessFileName(url, null, "application/pdf"));
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        showAlert(activity, "Downloading...");
    }

    /**
     * A single-choice list; the chosen item becomes the target's text.
     */
    public static void showListDialog(Activity activity, final TextView target, final ArrayList<String> items) {
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(items.get(which));
                    }
                })
                .show();
    }
}
