/*
 * Runs a paged form questionnaire: it loads the form for the category in the fragment's arguments,
 * shows one question per ViewPager page, and saves each answer to the server as the user moves
 * forward. getAPIData stores the parsed form in quiz, publishes its id in the shared
 * Constants.formId and builds the FormQuizQuestionAdapter that the Next and Previous buttons use.
 * saveAnswer collects each reply's score in map by question id, and once every question has a
 * score it totals them and opens FormDialog, which leads back or on to FormResultQuestions. The
 * print button and FormDialog read the form id from Constants.formId, so they depend on getAPIData
 * having finished.
 */
package com.garratec.patient.fragment.forms;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialog;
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
import com.garratec.controls.CButton;
import com.garratec.controls.CTextView;
import com.garratec.databinding.FragmentFormQuizQueListBinding;
import com.garratec.patient.fragment.DashboardFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Forms;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class FormQuizQuestionList extends Fragment
{
    Activity activity;
    FragmentFormQuizQueListBinding binding;
    FormQuizQuestionAdapter adapter;
    /**
     * Set together with adapter in getAPIData, and Next returns early until adapter exists, so
     * saveAnswer finds quiz already set.
     */
    Forms quiz;
    StoreUserData storeUserData;
    /**
     * Score per question id from the save replies; a question saved twice keeps only its latest
     * score, so the map size counts distinct questions with a stored score.
     */
    HashMap<Integer,Integer> map = new HashMap<>();
    /**
     * Sum of the scores in map, added up when the reply that completes the map arrives.
     */
    int totalScore = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_quiz_que_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Form");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        getAPIData();

        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With no questions loaded there is nothing to answer.
                if (adapter == null || adapter.getCount() == 0)
                    return;
                Forms.Question question = adapter.getObject(binding.viewPager.getCurrentItem());

                // An answer is required. On earlier pages the save is sent and the pager advances
                // without waiting for the reply; on the last page only the save is sent, and the
                // result dialog opens once every save has its reply.
                if (!TextUtils.isEmpty(question.selected))
                {
                    // The pager's adapter is the one set in getAPIData, so this compares the
                    // current page with the last index: with 4 questions, pages 0 to 2 save and
                    // advance, and page 3 saves with isLast true.
                    if (binding.viewPager.getCurrentItem() < binding.viewPager.getAdapter().getCount() - 1)
                    {
                        saveAnswer(question.question_id,question.selected,false);
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                    }
                    else {
                        saveAnswer(question.question_id, question.selected, true);
                    }
                } else
                {
                    Utils.showAlert(activity,"Please select answer.");
                }
            }
        });

        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back sends nothing; that page's answer is saved again, with its current
                // selection, the next time Next is pressed on it.
                if (binding.viewPager.getCurrentItem() != 0)
                    binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
            }
        });

        // Yes returns to the previous screen, while No replaces the content with DashboardFragment
        // through DashboardActivity.
        binding.btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity)activity).changeFragment(new DashboardFragment(),"dashboard",null,false);
            }
        });

        // The activity's float_menu is hidden while this form is shown, here and in onResume;
        // onPause makes it visible again.
        activity.findViewById(R.id.float_menu).setVisibility(View.GONE);

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.downloadFiles(activity,"https://records.example/print/print-app-form.php?form_id=" + Constants.formId);
            }
        });
        
        return binding.getRoot();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        activity.findViewById(R.id.float_menu).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        activity.findViewById(R.id.float_menu).setVisibility(View.GONE);
    }

    /**
     * Sends one answer for the current form and user; selected is the id string built by the
     * adapter, such as "7" or "3,12". Only the last save shows a progress indicator, but every
     * reply and error hides it.
     */
    private void saveAnswer(int questionId,String selected,boolean isLast)
    {
        if (isLast)
            Utils.showProgress(activity);

        RetrofitHelper helper = new RetrofitHelper();
        helper.callApi(helper.api().formsAnsSave(quiz.form_id, storeUserData.getString("USER_ID"),questionId,selected), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response)
            {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200)
                    {
                        String responseStr = response.body().string();
                        Log.i("TAG", "onSuccess: " + responseStr);

                        JSONObject object = new JSONObject(responseStr);
                        // A reply without an integer score raises JSONException, which is only
                        // logged, so that question gets no entry in map.
                        map.put(questionId,object.getInt("score"));

                        // Both counts are of questions: map has one key per saved question, so
                        // this holds only once every question in the form has a stored score,
                        // whichever reply arrives last.
                        if (map.size() == adapter.getCount())
                        {
                            // Earlier saves run asynchronously, so the scores are summed once the
                            // reply of every question has arrived. Scores 2, 0 and 3 give 5.
                            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                                totalScore += entry.getValue();
                            }
                            new FormDialog(activity,"Your form is filled and saved. It can be viewed later. Your current score is " + totalScore).show();
                        }

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                Utils.dismissProgress();
                // Unlike getAPIData, a failed save also reports its status code through
                // Utils.serverError.
                Utils.serverError(activity, statusCode);
            }
        });
    }

    private void getAPIData()
    {
        Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();
        // The fragment must be created with a cat argument, which selects the form the server
        // returns.
        helper.callApi(helper.api().forms(storeUserData.getString("USER_ID"), getArguments().getString("cat")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response)
            {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200)
                    {
                        String responseStr = response.body().string();
                        Log.i("TAG", "onSuccess: " + responseStr);
                        StringReader reader = new StringReader(responseStr);
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
                                .serializeNulls()
                                .create();
                        quiz = gson.fromJson(reader, Forms.class);
                        // Kept as a string in the shared Constants.formId, which the print button,
                        // FormDialog and FormResult read.
                        Constants.formId = String.valueOf(quiz.form_id);

                        adapter = new FormQuizQuestionAdapter(activity,quiz.queList);
                        // A limit above the page count keeps every page's views alive, so
                        // instantiateItem does not run again and the checks made on earlier pages
                        // stay in place when the user moves back.
                        binding.viewPager.setOffscreenPageLimit(quiz.queList.size()+1);
                        binding.viewPager.setAdapter(adapter);

                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                Utils.dismissProgress();
            }
        });

    }

    /**
     * Result dialog shown once every answer has a score; it cannot be cancelled, so the user must
     * choose Later, which goes back, or View, which opens FormResultQuestions for this form.
     */
    class FormDialog extends AppCompatDialog
    {
        CButton btnView,btnLater;
        CTextView tvMessage;
        String message;

        public FormDialog(Context context, String message) {
            super(context);
            this.message = message;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A transparent window background, so only the layout's own background shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_form_result);
            setCancelable(false);

            btnView = findViewById(R.id.btn_view);
            btnLater = findViewById(R.id.btn_later);

            tvMessage = findViewById(R.id.message);
            tvMessage.setText(message);

            btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    activity.onBackPressed();
                }
            });

            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    dismiss();
                    Bundle bundle = new Bundle();
                    // The shared form id and this fragment's cat argument are passed on as form_id
                    // and form_type.
                    bundle.putSerializable("form_id",Constants.formId);
                    bundle.putSerializable("form_type",getArguments().getString("cat"));
                    ((DashboardActivity)activity).changeFragment(new FormResultQuestions(),"formResultQuestions",bundle,false);
                }
            });
        }
    }
}
