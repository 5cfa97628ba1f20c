/*
 * Runs one quiz category. It reads the category title and id from its arguments, fetches that
 * category's questions and shows them one per page through QuizQuestionAdapter. Next requires an
 * option on the current page and moves forward. After the last question it hides the pager and
 * lists every question's result through QuizResultAdapter, reusing the list objects the pager
 * filled in. Previous steps back, and on the result screen Yes goes back while No replaces the
 * screen with the dashboard.
 */
package com.garratec.patient.fragment.quiz;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentQuizQueListBinding;
import com.garratec.patient.fragment.DashboardFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Quiz;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class QuizQuestionList extends Fragment {
    FragmentQuizQueListBinding binding;
    StoreUserData storeUserData;
    Activity activity;
    QuizQuestionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_quiz_que_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Quizzes");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // getArguments() must be non-null and hold a "title" entry; QuizCatAdapter puts it there
        // when opening this screen.
        binding.title.setText(getArguments().getString("title"));
        // The result list leaves scrolling to its parent rather than scrolling itself.
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Asynchronous: the adapter field is assigned only in onSuccess, after the handlers below
        // are already installed.
        getAPIData();

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no questions loaded there is nothing to answer.
                if (adapter == null || adapter.getCount() == 0)
                    return;
                // The check uses the question item behind the current page, because givenAnswer is
                // written on the list item, not on the page view.
                Quiz.Questions obj = adapter.getObject(binding.viewPager.getCurrentItem());
                if (TextUtils.isEmpty(obj.givenAnswer)) {
                    Utils.showAlert(activity, "Please select option.");
                } else {
                    // With 5 questions, pages 0 to 3 move forward, and on page 4 (count minus 1)
                    // the quiz ends.
                    if (binding.viewPager.getCurrentItem() < binding.viewPager.getAdapter().getCount() - 1) {
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                    } else {
                        // Switches to the result view: the pager and its buttons are hidden, and
                        // the result list and the follow-up question with its buttons are shown.
                        binding.shTitle.setVisibility(View.GONE);
                        binding.viewPager.setVisibility(View.GONE);
                        binding.btn.setVisibility(View.GONE);
                        binding.recyclerView.setVisibility(View.VISIBLE);
                        binding.nextTitle.setVisibility(View.VISIBLE);
                        binding.btnAsk.setVisibility(View.VISIBLE);
                        // Passes the same list, so the results reflect the givenAnswer and
                        // correctAnswer values set while paging.
                        binding.recyclerView.setAdapter(new QuizResultAdapter(activity, adapter.getList()));
                    }
                }
            }
        });

        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On page 0 nothing happens, so the index never goes below zero.
                if (binding.viewPager.getCurrentItem() != 0) {
                    binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
                }
            }
        });

        binding.btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // The cast requires the host to be a DashboardActivity.
        binding.btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) activity).changeFragment(new DashboardFragment(), "dashboard", null, false);
            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The Previous button is hidden only while the pager is on its first page.
                if (position == 0) {
                    binding.btnPrevious.setVisibility(View.GONE);
                } else {
                    binding.btnPrevious.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Hidden here and again in onResume, and shown in onPause.
        binding.header.email.setVisibility(View.GONE);
        binding.header.print.setVisibility(View.GONE);
        return binding.getRoot();
    }

    /**
     * Shows again the header email and print buttons that onCreateView and onResume hid.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.header.email.setVisibility(View.VISIBLE);
        binding.header.print.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides them again on every return, because onPause showed them and onCreateView does not
        // rerun while the view is kept.
        binding.header.email.setVisibility(View.GONE);
        binding.header.print.setVisibility(View.GONE);
    }

    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // catId comes from the arguments set by QuizCatAdapter. If the key is missing, getInt
        // returns its default of 0.
        retrofitHelper.callApi(retrofitHelper.api().quizQuestions(getArguments().getInt("catId")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // A non-200 reply goes to Utils.serverError and leaves adapter null, so Next
                    // does nothing.
                    if (response.code() != 200) {
                        Utils.serverError(activity, response.code());
                        return;
                    }
                    String json = response.body().string();
                    Log.i("TAG", "onSuccess: " + json);
                    StringReader reader = new StringReader(json);
                    // Gson skips final, transient and static fields when filling the model.
                    // serializeNulls affects only output.
                    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                    Quiz model = gson.fromJson(reader, Quiz.class);

                    adapter = new QuizQuestionAdapter(activity, model.queList);
                    // A limit above the question count keeps every page alive, so the radio
                    // buttons keep the user's choices while paging back and forth. With 10
                    // questions, the limit is 11.
                    binding.viewPager.setOffscreenPageLimit(model.queList.size() + 1);
                    binding.viewPager.setAdapter(adapter);
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // Read and parse failures are only printed, and the pager gets no adapter.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // On failure only the dialog closes, and the pager stays empty.
                Utils.dismissProgress();
            }
        });
    }
}
