/*
 * Shows one mail's content by loading a server page in a web view. The subject comes from the
 * fragment arguments and sets the title, and the URL comes from the "url" argument. Before
 * loading, the web view's history, form data and cache are cleared and all cookies are removed, so
 * the page starts without earlier session state. A custom WebViewClient goes back when navigation
 * reaches a URL containing "finish.php". A separate method fetches the message through the API
 * using an "id" argument and loads its HTML directly into the same web view.
 */
package com.garratec.patient.fragment.mail;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentMailDetailBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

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
            // Navigates to compose with an empty bundle, so no isAdd flag is passed from this
            // screen.
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ((DashboardActivity) activity).changeFragment(new PatientComposeMail(), "composeMail", bundle, true);
            }
        });

        // The subject is expected as a string argument; InboxAdapter stores it with
        // putSerializable, which getString still reads as long as the value is a String.
        binding.title.setText(getArguments().getString("subject"));
        binding.webView.setWebChromeClient(new WebChromeClient());
        // The custom client must be installed before loadUrl so its onPageStarted check sees the
        // first navigation too.
        binding.webView.setWebViewClient(new MyWebViewClient());
        // The mail page needs JavaScript, and pop-up windows it opens are allowed without a user
        // gesture.
        binding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);

        binding.webView.clearHistory();
        binding.webView.clearFormData();
        binding.webView.clearCache(true);
        // CookieManager is a process-wide singleton, so this clears cookies for every web view in
        // the app, not only this one.
        CookieManager.getInstance().removeAllCookie();

        binding.webView.loadUrl(getArguments().getString("url"));

        return binding.getRoot();
    }

    /**
     * Call API to get Mail detail
     */
    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // The request is keyed by the "id" argument. The callback posts back to this fragment's
        // binding, so it expects the view still exists.
        retrofitHelper.callApi(retrofitHelper.api().mailread(getArguments().getString("id")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i("TAG", "onSuccess: " + json);
                        JSONObject jsonObject = new JSONObject(json);
                        // The message HTML is the sender_message of the first element of
                        // message_details. An empty array or missing key throws JSONException,
                        // which is caught below.
                        binding.webView.loadData(jsonObject.getJSONArray("message_details").getJSONObject(0).getString("sender_message"), "text/html; charset=UTF-8", null);

                    } else {
                        // Non-200 responses are reported through Utils.serverError instead of
                        // being parsed.
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure only the progress indicator is dismissed; the web view keeps whatever
                // it showed.
                Utils.dismissProgress();
            }
        });
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The server page navigates to a URL containing finish.php to signal it is done.
            // Catching it at page start returns to the previous screen before that page renders.
            if (url.contains("finish.php")) {
                activity.onBackPressed();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }

}
