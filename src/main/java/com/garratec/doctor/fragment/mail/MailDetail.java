/*
 * Shows a mail's detail page in a WebView, loading the address passed in the "url" argument.
 * Before loading, it clears the WebView's history, form data and cache, and removes all cookies.
 * It also turns JavaScript on. MyWebViewClient watches each navigation and leaves the screen when
 * the page heads to a URL containing "finish.php". A compose button opens DoctorComposeMail in the
 * host DoctorDashboardActivity.
 */
package com.garratec.doctor.fragment.mail;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garratec.R;
import com.garratec.databinding.FragmentMailDetailBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.utils.StoreUserData;

public class MailDetail extends Fragment {

    FragmentMailDetailBinding binding;
    Activity activity;

    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mail_detail, container, false);

        activity = getActivity();

        storeUserData = new StoreUserData(activity);

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes isAdd true in the bundle and opens the compose screen under the tag
                // "composeMail".
                bundle.putBoolean("isAdd", true);
                ((DoctorDashboardActivity) activity).changeFragment(new DoctorComposeMail(), "composeMail", bundle, true);
            }
        });

        // Without a WebChromeClient, the WebView ignores JavaScript alert and confirm dialogs from
        // the page.
        binding.webView.setWebChromeClient(new WebChromeClient());
        // With a WebViewClient set, links open inside this WebView instead of an external browser,
        // and every navigation passes through onPageStarted.
        binding.webView.setWebViewClient(new MyWebViewClient());

        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);

        // Clearing before the load keeps pages, form entries and cached files from an earlier mail
        // out of this view; CookieManager is shared across the process, so the cookie removal
        // affects every WebView in the app.
        binding.webView.clearHistory();
        binding.webView.clearFormData();
        binding.webView.clearCache(true);
        CookieManager.getInstance().removeAllCookie();

        // Throws NullPointerException if the fragment was created without arguments; InboxAdapter
        // always supplies a "url".
        binding.webView.loadUrl(getArguments().getString("url"));

        return binding.getRoot();
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // The check runs when a load begins, so the user leaves the screen as soon as the page
            // heads to the finish page, before that page's content is shown.
            if (url.contains("finish.php")) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }
}
