/*
 * Shows one category of transition questions in a pager, fetches them from the server for the
 * "catId" argument, and saves each answer as the user steps forward with Next. Answers are read
 * from the Question objects that the adapter pages fill in and are sent one per page. The save for
 * the last page switches the screen to a result panel. From the result panel the user can open the
 * answers screen, or move to the next category, which is tracked by the shared index
 * Constants.current_transition over Constants.transition.list. The fragment needs arguments
 * holding "title" and "catId", and a host that is a DashboardActivity or a
 * DoctorDashboardActivity.
 */
package com.garratec.patient.fragment.transition;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentTransitionQueListBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Transition;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class TransitionQuestionList extends Fragment {
    FragmentTransitionQueListBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Stays null until the question fetch succeeds.
     */
    TransitionQuestionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding= DataBindingUtil.inflate(inflater,R.layout.fragment_transition_que_list,container,false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.header.title.setText("Transition Ready");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        binding.title.setText(getArguments().getString("title"));
        // This only starts the request; the pager gets its adapter later in the callback, so the
        // buttons below can be pressed before any question exists.
        getAPIData();
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no questions loaded there is nothing to answer.
                if (adapter == null || adapter.getCount() == 0)
                    return;
                Transition.Question questionPojo =adapter.getObject(binding.viewPager.getCurrentItem());
                if (!TextUtils.isEmpty(questionPojo.selected)){
                    // The third argument is true only on the last page, for example item 3 of 4
                    // questions; that save shows a progress dialog and, on success, reveals the
                    // result panel.
                    saveAnswer(questionPojo.question_id,questionPojo.selected,binding.viewPager.getCurrentItem()==adapter.getCount()-1);
                    // The pager moves on at once, without waiting for the save response.
                    if (binding.viewPager.getCurrentItem() < binding.viewPager.getAdapter().getCount() - 1) {
                        binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1);
                    } else {
                        // On the last page the pager and button bar are hidden immediately; the
                        // result views appear only after the final save succeeds.
                        binding.viewPager.setVisibility(View.GONE);
                        binding.btn.setVisibility(View.GONE);
                    }
                }else {
                    Utils.showAlert(activity,"Please Select Option.");
                }
            }
        });
        binding.btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (binding.viewPager.getCurrentItem() != 0) {
                    binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() - 1);
                }
            }
        });
        binding.btnRetakeTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
        binding.btnShowResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any host that is not a DashboardActivity is cast to DoctorDashboardActivity, so
                // another host type would throw; the handlers below repeat this pattern.
                if (activity instanceof DashboardActivity){
                    ((DashboardActivity)activity).changeFragment(new TransitionAnswers(),"transAns",null,false);
                }else {
                    ((DoctorDashboardActivity)activity).changeFragment(new TransitionAnswers(),"transAns",null,false);
                }
            }
        });
        binding.btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is shared across fragment instances. With three categories and the
                // index at 1, Continue opens category 2; from 2 the index becomes 3, fails the
                // bound and opens the answers screen instead.
                Constants.current_transition++;
                if (Constants.current_transition<Constants.transition.list.size()){
                    Bundle bundle = new Bundle();
                    // The next category's id and name become the new instance's "catId" and
                    // "title" arguments, which its own fetch and title rely on.
                    bundle.putSerializable("catId",Constants.transition.list.get(Constants.current_transition).cat_id);
                    bundle.putSerializable("title",Constants.transition.list.get(Constants.current_transition).cat_name);
                    if (activity instanceof DashboardActivity){
                        ((DashboardActivity)activity).changeFragment(new TransitionQuestionList(),"transitionQuestions",bundle,true);
                    }else {
                        ((DoctorDashboardActivity)activity).changeFragment(new TransitionQuestionList(),"transitionQuestions",bundle,true);
                    }
                }else {
                    if (activity instanceof DashboardActivity){
                        ((DashboardActivity)activity).changeFragment(new TransitionAnswers(),"transAns",null,false);
                    }else {
                        ((DoctorDashboardActivity)activity).changeFragment(new TransitionAnswers(),"transAns",null,false);
                    }
                }
            }
        });
        binding.btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof DashboardActivity){
                    ((DashboardActivity)activity).changeFragment(new TransitionAnswers(),"transAns",null,false);
                }else {
                    ((DoctorDashboardActivity)activity).changeFragment(new TransitionAnswers(),"transAns",null,false);
                }
            }
        });

        binding.header.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("module_name","transition_ready");
                if (activity instanceof DashboardActivity){
                    ((DashboardActivity)activity).changeFragment(new SendMailFragment(),"sendEmail",bundle,true);
                }else {
                    ((DoctorDashboardActivity)activity).changeFragment(new SendMailFragment(),"sendEmail",bundle,true);
                }
            }

        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The printout is requested for Constants.formId, the same form id the answers are
                // saved under.
                Utils.downloadFiles(activity,"https://patient-portal.example/print/print_transitionready_api?model=TransitionReady&formid="+ Constants.formId);

            }
        });
        return binding.getRoot();
    }
    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper=new RetrofitHelper();
        // Questions are requested by the int "catId" argument together with the action string
        // "getqus".
        retrofitHelper.callApi(retrofitHelper.api().transitionsQuestions(getArguments().getInt("catId"),"getqus"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code()==200){
                        String json=response.body().string();
                        Log.i("TAG", "onSuccess: "+json);
                        StringReader reader = new StringReader(json);
                        // Gson maps the body onto Transition, skipping any final, transient or
                        // static fields of the target classes.
                        Transition data = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create().fromJson(reader, Transition.class);
                        adapter =new TransitionQuestionAdapter(activity,data.queList);
                        // An offscreen limit above the question count keeps every page alive, so
                        // no page is re-inflated; instantiateItem would not restore a checked
                        // radio button.
                        binding.viewPager.setOffscreenPageLimit(data.queList.size()+1);
                        binding.viewPager.setAdapter(adapter);

                    }else {
                        Utils.serverError(activity,response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error_code, String message) {
                // A failed fetch only clears the progress dialog, leaving the screen without
                // questions.
                Utils.dismissProgress();
            }
        });
    }
    /**
     * The second argument receives the selected option id (Question.selected). The category comes
     * from the "catId" argument.
     */
    private void saveAnswer(int questionId, String selected,final boolean redirect) {
        // Only the final answer shows a progress dialog; the callbacks call dismissProgress in
        // either case.
        if (redirect) {
            Utils.showProgress(activity);
        }
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        // Each answer is saved under the stored "USER_ID" and the shared Constants.formId, so all
        // categories of one run go to the same form.
        retrofitHelper.callApi(retrofitHelper.api().transitionsAnsSave(storeUserData.getString("USER_ID"),questionId,getArguments().getInt("catId"),selected, Constants.formId), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code()==200){
                        String json=response.body().string();
                        Log.i("TAG", "onSuccess: "+json);
                        if (redirect) {
                            // Swaps the questions for the result panel, making Continue, Next
                            // Result and Show Result reachable.
                            binding.viewPager.setVisibility(View.GONE);
                            binding.title.setVisibility(View.GONE);
                            binding.continueNext.setVisibility(View.VISIBLE);
                            binding.btnNextResult.setVisibility(View.VISIBLE);
                            binding.btnShowResult.setVisibility(View.VISIBLE);
                        }
                    }else {
                        Utils.serverError(activity,response.code());
                    }
                }catch (IOException | NullPointerException | JsonSyntaxException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error_code, String message) {
                Utils.dismissProgress();
                // Unlike a failed question fetch, a failed save also reports the error code to the
                // user.
                Utils.serverError(activity,error_code);
            }
        });
    }
}
