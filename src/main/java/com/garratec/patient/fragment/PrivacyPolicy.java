/*
 * Shows the privacy policy in a WebView loaded from a fixed web address, with a back button that
 * hands navigation back to the activity. A WebViewClient ties the shared progress dialog in Utils
 * to page loading, opening it when a page starts and closing it when it finishes.
 */
package com.garratec.patient.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garratec.R;
import com.garratec.databinding.FragmentPrivacyPolicyBinding;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

public class PrivacyPolicy extends Fragment {

    FragmentPrivacyPolicyBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.webView.loadUrl("https://portal.example/api/privacy_policy_api.php");
        // Every page start, including links followed inside the WebView, calls showProgress, and
        // each matching finish calls dismissProgress, so the dialog follows whichever page is
        // loading.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Utils.showProgress(activity);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Utils.dismissProgress();
            }
        });

        return binding.getRoot();
    }

}
