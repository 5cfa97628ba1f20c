/*
 * Shows the answers of one submitted form, fetched from the API using the "form_id" and
 * "form_type" arguments. onCreateView sets up a vertical list and wires the back, print and email
 * header buttons, then starts getAPIData. The JSON reply is parsed by Gson into Forms, and its
 * queList becomes the data of a FormsResultQueAdapter. The host's float_menu stays hidden while
 * the screen is visible. Print and email use the shared Constants.formId, not this fragment's
 * arguments.
 */
package com.garratec.patient.fragment.forms;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentFormResultQuestionBinding;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Forms;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FormResultQuestions extends Fragment{

    FragmentFormResultQuestionBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // view to the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_result_question, container, false);
        // Cached so the click listeners and the network callback can reach the host activity.
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        // The list's size does not depend on its contents, so RecyclerView can skip a relayout
        // whenever an item changes.
        binding.recyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(mLayoutManager);

        binding.header.title.setText("Forms Result");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        // getAPIData dereferences getArguments() outside its try block, so this fragment must be
        // given an arguments Bundle before it is shown.
        getAPIData();
        // Hides the host's float_menu while this screen is up, here and in onResume. onPause shows
        // it again, so the calls must stay paired.
        activity.findViewById(R.id.float_menu).setVisibility(View.GONE);


        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the static Constants.formId, so the printed form is whichever id was last
                // stored there, not necessarily the "form_id" argument.
                String url = "https://forms.example/print/print-app-form.php?form_id=" + Constants.formId;
                Utils.downloadFiles(activity, url);
            }
        });

        // Emails the same form; SendMailFragment's "form" module sends Constants.formId.
        binding.header.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Only the module name is passed. SendMailFragment gets no form id through this
                // bundle.
                bundle.putString("module_name", "form");
                ((DashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
            }
        });


        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the float_menu that onCreateView and onResume hide.
        activity.findViewById(R.id.float_menu).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.findViewById(R.id.float_menu).setVisibility(View.GONE);
    }

    /**
     * Shows a progress dialog, requests the form, and fills the list when the reply arrives. Both
     * callbacks dismiss the dialog, so it never stays up after the request ends.
     */
    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().formModel(getArguments().getString("form_id"),getArguments().getString("form_type"));
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    // Only HTTP 200 is parsed. Utils.serverError handles any other status code.
                    if (response.code() == 200) {
                        // The body stream can be read only once, so it is stored in result and
                        // then used both for the log and for parsing.
                        String result = response.body().string();
                        Log.i("TAG", "onSuccess: " + result);

                        StringReader reader = new StringReader(result);
                        // Fields that are final, transient or static are left out of mapping.
                        // serializeNulls matters only when writing JSON, so it does not affect
                        // this fromJson call.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                        Forms forms = gson.fromJson(reader, Forms.class);

                        // The adapter keeps the parsed queList directly, so the rows show the
                        // server's order.
                        FormsResultQueAdapter formsResultQueAdapter = new FormsResultQueAdapter(activity, forms.queList);
                        binding.recyclerView.setAdapter(formsResultQueAdapter);

                    }else {
                        Utils.serverError(activity,response.code());
                    }

                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A read failure, a null body or malformed JSON is only printed. The list then
                    // stays empty and no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // The error code and message are dropped, so a failed request leaves an empty list
                // with no feedback.
                Utils.dismissProgress();
            }
        });
    }
}
