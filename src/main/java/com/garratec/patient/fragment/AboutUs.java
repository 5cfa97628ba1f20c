/*
 * Shows the about page by inflating a data-bound layout and loading a fixed web address into its
 * WebView, with a default WebChromeClient attached.
 */
package com.garratec.patient.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.garratec.R;
import com.garratec.databinding.FragmentAboutUsBinding;
import com.garratec.utils.StoreUserData;

public class AboutUs extends Fragment {

    FragmentAboutUsBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is passed attachToParent false because the fragment manager adds the
        // returned root view to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about_us, container, false);
        // The activity is read here, so the fields hold values only after onCreateView has run.
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.webView.loadUrl("https://portal.example/api/about_api.php");

        binding.webView.setWebChromeClient(new WebChromeClient());

        return binding.getRoot();
    }

}
