/*
 * Shows learning videos: a vertical list of featured videos above a two-column grid of topic
 * videos. Search results can replace the grid. If the fragment has arguments, it starts in search
 * mode and loads only results for the "search" argument; otherwise it loads both default lists.
 * The search dialog gives live search: each keystroke cancels any pending reload, non-empty text
 * searches at once, and cleared text reloads the defaults after 700 ms. The fragment's handler and
 * runnable hold that pending reload. A search hides the featured list, and a topic load shows it
 * again. The activity may be a patient or a doctor dashboard.
 */
package com.garratec.patient.fragment.learn;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CEditText;
import com.garratec.databinding.FragmentLearnVideosBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.FeaturedVideo;
import com.garratec.pojo.LearnVideo;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LearnVideos extends Fragment {

    FragmentLearnVideosBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * The pending delayed reload, kept so the next text change can cancel it before it runs.
     */
    Runnable runnable;
    /**
     * Bound to the looper of the thread that constructs the fragment; runs the delayed reload
     * posted by the search dialog.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_learn_videos, container,false);
        activity=getActivity();
        storeUserData = new StoreUserData(activity);
        binding.featured.setHasFixedSize(true);
        // The featured list is vertical; the topic list below uses a two-column grid.
        binding.featured.setLayoutManager(new LinearLayoutManager(activity));

        binding.topic.setHasFixedSize(true);
        binding.topic.setLayoutManager(new GridLayoutManager(activity, 2));
        // Neither list takes part in nested scrolling on its own.
        binding.featured.setNestedScrollingEnabled(false);
        binding.topic.setNestedScrollingEnabled(false);

        // Any arguments bundle means search mode, so the featured list is not requested and the
        // "search" string goes straight to getSearchVideos.
        if (getArguments() != null){
            getSearchVideos(getArguments().getString("search"));
        }
        else{
            getFeaturedVideo(true);
            getTopicVideos(true);
        }

        binding.title.setText("Featured Videos");

        binding.suggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any activity that is not a DashboardActivity is cast to DoctorDashboardActivity,
                // so only these two hosts are supported.
                if (activity instanceof DashboardActivity){
                    ((DashboardActivity)activity).changeFragment(new SuggestVideo(),"suggestVideo",null,true);
                }
                else{
                    ((DoctorDashboardActivity)activity).changeFragment(new SuggestVideo(),"suggestVideo",null,true);
                }
            }
        });

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap; all of them share the fragment's handler and
                // runnable.
                SearchDialog dialog = new SearchDialog(activity);
                dialog.show();
            }
        });

        return binding.getRoot();
    }

    /**
     * showProgress is false for reloads started from the search dialog, so no spinner appears
     * while the user types.
     */
    private void getFeaturedVideo(final boolean showProgress){
        if (showProgress){
            Utils.showProgress(activity);
        }

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().featuredVideos(), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // The progress is dismissed only if this call showed it, on success and on error
                // alike.
                if (showProgress){
                    Utils.dismissProgress();
                }
                try {
                    if (response.code() == 200){

                        String result = response.body().string();

                        Log.i("TAG", "onSuccess: "+result);

                        StringReader reader = new StringReader(result);

                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();

                        FeaturedVideo featuredVideo = gson.fromJson(reader,FeaturedVideo.class);

                        // Each response replaces the featured adapter with a new one holding the
                        // parsed list.
                        FeaturedVideosAdapter adapter = new FeaturedVideosAdapter(activity, featuredVideo.list);
                        binding.featured.setAdapter(adapter);

                    }
                    else{
                        Utils.serverError(activity, response.code());
                    }
                }catch (IOException | NullPointerException | JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, String msg) {
                if (showProgress){
                    Utils.dismissProgress();
                }
            }
        });
    }

    /**
     * Never shows progress; on success it also sets the featured list back to visible, which
     * undoes the GONE set by a search.
     */
    private void getTopicVideos(boolean showProgress){

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().topicVideos(), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){

                        String result = response.body().string();

                        Log.i("TAG", "onSuccess: "+result);

                        StringReader reader = new StringReader(result);

                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();

                        LearnVideo learnVideo = gson.fromJson(reader,LearnVideo.class);

                        TopicVideosAdapter adapter = new TopicVideosAdapter(activity, learnVideo.list);
                        binding.topic.setAdapter(adapter);
                        // Restores the featured list that getSearchVideos hides, so the default
                        // screen comes back after a search is cleared.
                        binding.featured.setVisibility(View.VISIBLE);

                    }
                    else{
                        Utils.serverError(activity, response.code());
                    }
                }catch (IOException | NullPointerException | JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, String msg) {

            }
        });
    }

    /**
     * Passes the text unchanged; the results are read from LearnVideo.listSearch, not list.
     */
    private void getSearchVideos(String searchText){

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().searchVideos(searchText), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){

                        String result = response.body().string();

                        Log.i("TAG", "onSuccess: "+result);

                        StringReader reader = new StringReader(result);

                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();

                        LearnVideo learnVideo = gson.fromJson(reader,LearnVideo.class);

                        // Results go into the topic grid, replacing the topic videos.
                        TopicVideosAdapter adapter = new TopicVideosAdapter(activity, learnVideo.listSearch);
                        binding.topic.setAdapter(adapter);
                        // Hides the featured list so only the search results are visible.
                        binding.featured.setVisibility(View.GONE);
                    }
                    else{
                        Utils.serverError(activity, response.code());
                    }
                }catch (IOException | NullPointerException | JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, String msg) {

            }
        });
    }

    /**
     * An inner class, so it can reach the fragment's handler, runnable and fetch methods directly.
     */
    class SearchDialog extends AppCompatDialog{

        CEditText edSearch;
        View btnDone;

        public SearchDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fully transparent window, so only the dialog layout's own drawing is visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_search);

            edSearch = findViewById(R.id.ed_search);
            btnDone = findViewById(R.id.done);

            edSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Cancels the pending reload so it cannot replace newer search results. For
                    // example, if the user clears the text and then types "a" within 700 ms, the
                    // reload is dropped and only the search for "a" runs.
                    if (runnable != null){
                        handler.removeCallbacks(runnable);
                    }

                    if (s.toString().length() == 0){

                        // reload the default lists shortly after the search text is cleared
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                getFeaturedVideo(false);
                                getTopicVideos(false);
                            }
                        };

                        // Waits 700 ms before reloading the featured and topic lists without
                        // progress, so a quick retype cancels it at the check above.
                        handler.postDelayed(runnable, 700);

                    }
                    else{
                        // Every non-empty change sends a request at once, without delay; each
                        // response sets the grid's adapter when it arrives.
                        getSearchVideos(edSearch.getText().toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            btnDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With an empty box, Done reloads only the topic grid; with text, it just
                    // closes the dialog and keeps the results already shown.
                    if (Utils.isEmpty(edSearch)){
                        getTopicVideos(false);
                    }

                    dismiss();
                }
            });
        }
    }
}
