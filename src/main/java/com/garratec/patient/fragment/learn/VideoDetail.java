/*
 * Shows the detail page of one learning video in a web view and offers ways to leave it: back,
 * suggest a video, or search by keyword. onCreateView reads a serialized list and an index from
 * the fragment arguments. It loads a detail URL built from the selected entry's topic_id and shows
 * a progress indicator from page start to page finish. The suggest button and the search dialog
 * both navigate by calling changeFragment on the host activity. They use the patient dashboard
 * when the host is a DashboardActivity and otherwise cast the host to DoctorDashboardActivity.
 */
package com.garratec.patient.fragment.learn;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.ImageView;

import com.garratec.R;
import com.garratec.controls.CEditText;
import com.garratec.databinding.FragmentVideosDetailBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.LearnVideo;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;

public class VideoDetail extends Fragment {

    FragmentVideosDetailBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Filled from the "arrayList" argument; only the entry at position is read, for its topic_id.
     */
    ArrayList<LearnVideo.Pojo> list;
    int position;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_videos_detail, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        // The title is emptied rather than filled from the selected video; the web page carries
        // the content.
        binding.title.setText("");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // Requires arguments with an ArrayList under "arrayList" and an int under "position". A
        // missing list or an index outside 0..size-1 throws before anything is loaded.
        list = (ArrayList<LearnVideo.Pojo>) getArguments().getSerializable("arrayList");
        position = getArguments().getInt("position");
        // The detail page is chosen by topic id, so position 2 in a list loads the page for
        // list.get(2).topic_id.
        binding.webView.loadUrl("https://portal.example/api/learn_detail_api.php?id=" + list.get(position).topic_id);
        binding.webView.setWebChromeClient(new WebChromeClient());
        // The progress indicator is tied to page loads: each onPageStarted shows it and each
        // onPageFinished dismisses it.
        binding.webView.setListener(getActivity(), new AdvancedWebView.Listener() {
            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                Utils.showProgress(activity);
            }

            @Override
            public void onPageFinished(String url) {
                Utils.dismissProgress();
            }

            @Override
            public void onPageError(int errorCode, String description, String failingUrl) {

            }

            @Override
            public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

            }

            @Override
            public void onExternalPageRequest(String url) {

            }

        });

        binding.suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any host that is not a DashboardActivity is assumed to be a
                // DoctorDashboardActivity, so another host type would fail on the cast.
                if (activity instanceof DashboardActivity) {
                    ((DashboardActivity) activity).changeFragment(new SuggestVideo(), "suggestVideo", null, true);
                } else {
                    ((DoctorDashboardActivity) activity).changeFragment(new SuggestVideo(), "suggestVideo", null, true);
                }
            }
        });

        binding.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on each tap, so the search field starts empty every
                // time.
                new SearchDialog(activity).show();
            }
        });

        return binding.getRoot();
    }

    /**
     * Show Dialog to filter search using keyword
     */
    class SearchDialog extends AppCompatDialog {

        CEditText edSearch;
        ImageView btnDone;

        public SearchDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A transparent window background lets the dialog_search layout draw its own shape
            // without the default dialog frame around it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_search);
            edSearch = findViewById(R.id.ed_search);
            btnDone = findViewById(R.id.done);
            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The typed keyword is passed under "search" to a new LearnVideos fragment,
                    // which receives it as its argument bundle. An empty field sends an empty
                    // string.
                    bundle.putString("search", edSearch.getText().toString());
                    if (activity instanceof DashboardActivity) {
                        ((DashboardActivity) activity).changeFragment(new LearnVideos(), "learnVideos", bundle, true);
                    } else {
                        ((DoctorDashboardActivity) activity).changeFragment(new LearnVideos(), "learnVideos", bundle, true);
                    }
                    // Dismissed after navigation is requested so the dialog does not remain over
                    // the new fragment.
                    dismiss();
                }
            });
        }
    }

}
