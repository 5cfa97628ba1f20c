/*
 * Shows the list of quiz categories. onCreateView inflates the layout, gives the RecyclerView a
 * vertical LinearLayoutManager, starts the category request and hides the header's email and print
 * buttons. getAPIData shows a progress dialog, fetches the categories through RetrofitHelper,
 * parses the body with Gson into a Quiz and hands its catList to a QuizCatAdapter. onPause makes
 * the email and print buttons visible again.
 */
package com.garratec.patient.fragment.quiz;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentQuizBinding;
import com.garratec.pojo.Quiz;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class QuizCategory extends Fragment {
    FragmentQuizBinding binding;
    StoreUserData storeUserData;
    Activity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        // The list's own size does not change with its contents, so RecyclerView can skip
        // remeasuring itself when items change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The request is asynchronous: the adapter is attached only later in onSuccess, so the
        // list stays empty until the reply arrives.
        getAPIData();

        binding.header.title.setText("Quizzes");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.header.email.setVisibility(View.GONE);
        binding.header.print.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reverses the hiding done in onCreateView.
        binding.header.email.setVisibility(View.VISIBLE);
        binding.header.print.setVisibility(View.VISIBLE);
    }

    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().quizCatList(), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // The dialog is dismissed before the status check, so it closes for every reply,
                // including non-200 ones.
                Utils.dismissProgress();
                try {
                    // Any status other than 200 goes to Utils.serverError, and no adapter is set.
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }
                    // string() reads the whole body at once, and an OkHttp body can be consumed
                    // only once.
                    String json = response.body().string();
                    Log.i("TAG", "onSuccess: " + json);
                    StringReader reader = new StringReader(json);
                    // Gson skips fields marked final, transient or static when filling the model.
                    // serializeNulls affects only output, not this fromJson call.
                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                    Quiz model = gson.fromJson(reader, Quiz.class);
                    // An empty body makes fromJson return null, so model.catList throws a
                    // NullPointerException, which the catch below handles.
                    QuizCatAdapter adapter = new QuizCatAdapter(activity, model.catList);
                    binding.recyclerView.setAdapter(adapter);
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Read and parse failures are only printed, and the list stays empty without
                    // any message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure the dialog closes and the list stays empty.
                Utils.dismissProgress();
            }
        });
    }
}
