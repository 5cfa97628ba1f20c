/*
 * Walks the user through three question sets for one appointment, one question per ViewPager page,
 * and saves each answer as the user moves forward. A click on any of three views fetches the sets
 * with that view's option string (UC, IUC or CD). The first set is sibdq, the second is scai (or
 * hbi when scai is empty), and the third is phq. currentList records which set the pager shows and
 * adapter holds that set's QuestionAdapter; Next and Previous replace both together and call
 * changeTitle to highlight the matching step label. Answering the last question of the third set
 * saves it and then takes two back steps through the activity.
 */
package com.garratec.patient.fragment.appointment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.controls.CTextView;
import com.garratec.databinding.FragmentAppQuesListBinding;
import com.garratec.pojo.ApptQuestion;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AppQuestionList extends Fragment implements View.OnClickListener {
    FragmentAppQuesListBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Whole parsed reply from the last fetch; set changes read their lists out of it, and it is
     * assigned before adapter, so a non-null adapter implies it is present.
     */
    ApptQuestion apptQuestion;
    /**
     * 0, 1 or 2 for the first, second and third set; Next and Previous move it by one step and
     * each successful fetch resets it to 0.
     */
    int currentList = 0;
    /**
     * Adapter of the set now in the pager, replaced on every set change; null until the first
     * fetch succeeds, which Next checks before reading it.
     */
    QuestionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_app_ques_list, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.header.title.setText("Next Appointment");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        binding.header.add.setVisibility(View.GONE);

        binding.btnNext.setOnClickListener(this);
        binding.btnPrevious.setOnClickListener(this);
        binding.uc.setOnClickListener(this);
        binding.iuc.setOnClickListener(this);
        binding.cd.setOnClickListener(this);
        // The simulated click runs onClick, which fetches with the option UC, so the first load
        // starts as soon as the view is created.
        binding.uc.performClick();

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.downloadFiles(activity, "https://patient-portal.example/print/print-app.php?user_id=" + storeUserData.getString("USER_ID") + "&model=NextAppointment");
            }
        });

        return binding.getRoot();
    }

    /**
     * Fetches the question sets for the stored user and the appointmentId argument with the given
     * option; a 200 reply restarts at the first set, page 0, whatever set was showing. The
     * fragment's arguments must hold appointmentId.
     */
    private void getAPIData(final String option) {
        Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();
        helper.callApi(helper.api().apptQuestions(storeUserData.getString("USER_ID"), getArguments().getInt("appointmentId"), option),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> result) {
                        Utils.dismissProgress();
                        try {
                            if (result.code() == 200) {
                                String json = result.body().string();
                                Log.i("TAG", "onSuccess: " + json);
                                StringReader reader = new StringReader(json);
                                // Fields marked final, transient or static are left out when
                                // mapping the reply into ApptQuestion.
                                Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                                apptQuestion = gson.fromJson(reader, ApptQuestion.class);
                                adapter = new QuestionAdapter(activity, apptQuestion.sibdq);
                                binding.viewPager.setAdapter(adapter);
                                // Reset together with the new adapter so currentList matches the
                                // sibdq set now shown.
                                currentList = 0;
                                changeTitle(binding.first);
                            } else {
                                Utils.serverError(activity, result.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Utils.dismissProgress();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnNext) {
            // With no questions loaded there is nothing to answer.
            if (adapter == null || adapter.getCount() == 0)
                return;
            // The answer is read from the question object itself, which QuestionAdapter updates as
            // options are checked.
            ApptQuestion.Pojo question = adapter.getObject(binding.viewPager.getCurrentItem());
            if (question.current_option_id != null && question.current_option_id.length() > 0) {
                // Only the last page of the third set finishes: its save is sent with redirect so
                // the screen is left after the server accepts it, and the pager is not moved.
                if (currentList == 2 && binding.viewPager.getCurrentItem() == binding.viewPager.getAdapter().getCount() - 1) {
                    saveAnswer(question.question_id, question.current_option_id, true);
                } else {
                    // Intermediate saves are not awaited; the pager moves on at once, and a failed
                    // save only reports through saveAnswer's onError.
                    saveAnswer(question.question_id, question.current_option_id, false);

                    if (binding.viewPager.getCurrentItem() < binding.viewPager.getAdapter().getCount() - 1) {
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                    } else {
                        // At the end of a set, move to the next one. Example: on page 4 of a
                        // 5-question sibdq set, Next saves and switches to scai if it has items,
                        // otherwise hbi, starting at page 0.
                        if (currentList == 0) {
                            currentList++;
                            // This scai-or-hbi choice must match the one in the Previous branch so
                            // both directions land on the same second set.
                            if (apptQuestion.scai != null && apptQuestion.scai.size() > 0) {
                                adapter = new QuestionAdapter(activity, apptQuestion.scai);
                            } else {
                                adapter = new QuestionAdapter(activity, apptQuestion.hbi);
                            }

                            binding.viewPager.setAdapter(adapter);
                            changeTitle(binding.second);
                        } else if (currentList == 1) {
                            currentList++;
                            adapter = new QuestionAdapter(activity, apptQuestion.phq);
                            binding.viewPager.setAdapter(adapter);
                            changeTitle(binding.third);
                        }
                    }
                }
            } else {
                Utils.showAlert(activity, "Please Select Option.");
            }
        } else if (view == binding.btnPrevious) {
            // Previous never saves; it moves back one page, or at page 0 moves to the previous
            // set. At page 0 of the first set it does nothing.
            if (binding.viewPager.getCurrentItem() != 0) {
                binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
            } else {
                if (currentList == 2) {
                    currentList--;
                    if (apptQuestion.scai != null && apptQuestion.scai.size() > 0) {
                        adapter = new QuestionAdapter(activity, apptQuestion.scai);
                    } else {
                        adapter = new QuestionAdapter(activity, apptQuestion.hbi);
                    }
                    binding.viewPager.setAdapter(adapter);
                    // Opens the previous set at its last question, the one that comes just before
                    // page 0 of the set being left.
                    binding.viewPager.setCurrentItem(adapter.getCount() - 1);
                    changeTitle(binding.second);
                } else if (currentList == 1) {
                    currentList--;
                    adapter = new QuestionAdapter(activity, apptQuestion.sibdq);
                    binding.viewPager.setAdapter(adapter);
                    binding.viewPager.setCurrentItem(adapter.getCount() - 1);
                    changeTitle(binding.first);
                }
            }
        } else if (view == binding.iuc) {
            getAPIData("IUC");
        } else if (view == binding.uc) {
            getAPIData("UC");
        } else if (view == binding.cd) {
            getAPIData("CD");
        }
    }

    /**
     * Sends one answer; option_id is a single id for radio questions or comma-joined ids for
     * checkbox questions. Only a redirect save shows the progress indicator, though both callbacks
     * dismiss it.
     */
    private void saveAnswer(int question_id, String option_id, final boolean redirect) {
        if (redirect)
            Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();
        helper.callApi(helper.api().appointmentAnsSave(getArguments().getInt("appointmentId"), storeUserData.getString("USER_ID"), question_id, option_id),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> result) {
                        Utils.dismissProgress();
                        try {
                            if (result.code() == 200) {
                                String json = result.body().string();
                                Log.i("TAG", "onSuccess: " + json);
                                // The two back steps happen only for the final save and only after
                                // a 200 reply; any other code keeps the user on the page.
                                if (redirect) {
                                    activity.onBackPressed();
                                    activity.onBackPressed();
                                }
                            } else {
                                Utils.serverError(activity, result.code());
                            }
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        Utils.dismissProgress();
                        Utils.serverError(activity, errorCode);
                    }
                });
    }

    /**
     * Greys all three step labels, then whites the given one, so exactly one is highlighted.
     */
    void changeTitle(CTextView tv) {
        binding.first.setTextColor(ContextCompat.getColor(activity, R.color.l_grey));
        binding.second.setTextColor(ContextCompat.getColor(activity, R.color.l_grey));
        binding.third.setTextColor(ContextCompat.getColor(activity, R.color.l_grey));
        tv.setTextColor(ContextCompat.getColor(activity, R.color.white));
    }
}
