/*
 * Shows the stored results for the form whose id is in Constants.formId, for the type given in the
 * fragment's arguments. getAPIData requests them with the user id, flattens the reply's result
 * groups into one list of Forms.ScorePojo rows, and hands that list to FormsResultAdapter. It
 * hides the activity's float_menu while shown and resumed and makes it visible again on pause, and
 * its print button downloads the form named by Constants.formId.
 */
package com.garratec.patient.fragment.forms;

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
import com.garratec.databinding.FragmentFormResultBinding;
import com.garratec.pojo.Forms;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class FormResult extends Fragment
{
    Activity activity;
    FragmentFormResultBinding binding;
    /**
     * Supplies the USER_ID sent with the results request.
     */
    StoreUserData storeUserData;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_form_result,container,false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        binding.header.title.setText("Forms Result");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Constants.formId must already be set, as FormQuizQuestionList does after loading a form,
        // because the request below reads it.
        getAPIData();

        // The shared float_menu is hidden here and in onResume, and shown again in onPause.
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
    public void onPause() {
        super.onPause();
        activity.findViewById(R.id.float_menu).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.findViewById(R.id.float_menu).setVisibility(View.GONE);
    }

    private void getAPIData()
    {
        Utils.showProgress(activity);

        RetrofitHelper helper = new RetrofitHelper();
        // The fragment must be created with a type argument, which is sent along with the user id
        // and form id.
        helper.callApi(helper.api().formResults(storeUserData.getString("USER_ID"), Constants.formId, getArguments().getString("type")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {

                Utils.dismissProgress();

                try {
                    // Replies other than 200 are reported through Utils.serverError with their
                    // code.
                    if (response.code() == 200) {
                        String responseStr = response.body().string();
                        Log.i("TAG", "onSuccess: " + responseStr);
                        StringReader reader = new StringReader(responseStr);
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
                                .serializeNulls()
                                .create();

                        Forms result = gson.fromJson(reader, Forms.class);

                        // Each result group carries one result_date and a list of scores; the date
                        // is copied onto every score so each flattened row keeps its date. Groups
                        // with 2 and 3 scores give 5 rows, the first 2 carrying the first group's
                        // date.
                        ArrayList<Forms.ScorePojo> resultArrayList = new ArrayList<>();
                        for (int i = 0; i < result.result.size(); i++) {
                            for (int j = 0; j < result.result.get(i).resultScore.size(); j++) {
                                result.result.get(i).resultScore.get(j).result_date = result.result.get(i).result_date;
                            }
                            resultArrayList.addAll(result.result.get(i).resultScore);
                        }

                        FormsResultAdapter adapter = new FormsResultAdapter(activity, resultArrayList);
                        binding.recyclerView.setAdapter(adapter);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String error) {
                // A failed request only hides the progress indicator; no message is shown.
                Utils.dismissProgress();
            }
        });
    }
}
