/*
 * Hub screen for forms. It loads the downloadable forms from the API into a FormsAdapter, and
 * gives that adapter a listener that allows a download only once storage permission is held. Four
 * category buttons open FormQuizQuestionList with a "cat" argument, and four result buttons open
 * FormResult with a "type" argument. The header has back and print, and the host's float_menu is
 * hidden while the screen is visible. getAPIData's callback reads the clickListener field, so that
 * field must already be set when the reply arrives.
 */
package com.garratec.patient.fragment.forms;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import com.garratec.databinding.FragmentFormListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Forms;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class FormsList extends Fragment        {

    FragmentFormListBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    /**
     * Assigned in onCreateView after getAPIData is called. The adapter built in the response
     * callback reads this field, so it must be set before that callback runs, or the adapter gets
     * null.
     */
    ItemClickListener clickListener;
    /**
     * Kept in a field only to hold the result of the latest check. It is recomputed on every tap.
     */
    int hasStoragePermission;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_form_list, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        // Turns off nested scrolling, so this list does not take part in nested-scroll gestures
        // with a scrolling parent.
        binding.recyclerView.setNestedScrollingEnabled(false);
        //called api
        getAPIData();


        clickListener =new ItemClickListener() {
            @Override
            public boolean onClick() {
                // Checked on every tap, because the user can revoke the permission at any time
                // from settings.
                hasStoragePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                List<String> permissions = new ArrayList<>();

                // Only one permission is collected, so the list holds zero or one entry.
                if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                // Check for permissions
                if (permissions.size() != 0) {
                    // Request storage runtime permission
                    ActivityCompat.requestPermissions(activity,
                            permissions.toArray(new String[permissions.size()]),
                            99);
                    // The request is asynchronous, and its result, with request code 99, goes to
                    // the activity, not back to this listener. The pending download is dropped,
                    // and the user must tap again.
                    return false;
                }
                return true;
            }
        };


        //Initialize Toolbar
        binding.header.title.setText("Forms");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        //Click Event
        binding.hbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // Categories use the upper-case labels "HBI", "SIBDQ", "PHQ-9" and "SCAI". The
                // result buttons below use different lowercase keys.
                args.putString("cat","HBI");
                ((DashboardActivity) activity).changeFragment(new FormQuizQuestionList(),"formsQuiz",args,true);
            }
        });
        binding.sibdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("cat","SIBDQ");
                ((DashboardActivity) activity).changeFragment(new FormQuizQuestionList(),"formsQuiz",args,true);
            }
        });
        binding.phq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("cat","PHQ-9");
                ((DashboardActivity) activity).changeFragment(new FormQuizQuestionList(),"formsQuiz",args,true);
            }
        });
        binding.sccai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The view is sccai, but the category sent is "SCAI".
                args.putString("cat","SCAI");
                ((DashboardActivity) activity).changeFragment(new FormQuizQuestionList(),"formsQuiz",args,true);
            }
        });
        binding.btnSibdq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // These four listeners are the same as the ones in FormsAnsList and send the same
                // "type" values to FormResult.
                args.putString("type", "sibdq");
                ((DashboardActivity) activity).changeFragment(new FormResult(),"formResult",args,true);
            }
        });

        binding.btnHbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("type", "hbi");
                ((DashboardActivity) activity).changeFragment(new FormResult(),"formResult",args,true);

            }
        });

        binding.btnPhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("type", "phq_9");
                ((DashboardActivity) activity).changeFragment(new FormResult(),"formResult",args,true);
            }
        });


        binding.btnSccai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putString("type", "scai");
                ((DashboardActivity) activity).changeFragment(new FormResult(),"formResult",args,true);
            }
        });

        // Hidden here and in onResume, and shown again in onPause.
        activity.findViewById(R.id.float_menu).setVisibility(View.GONE);

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The print target is the static Constants.formId, not a form chosen from this
                // list.
                String url = "https://forms.example/print/print-app-form.php?form_id=" + Constants.formId;
                Utils.downloadFiles(activity,url);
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

    /**
     * Shows progress, requests the full form list with no arguments, and installs a FormsAdapter
     * on a 200 reply. Both callbacks close the progress dialog.
     */
    private void getAPIData() {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().forms();
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        // The body is read into a String once, because the stream cannot be read a
                        // second time.
                        String result = response.body().string();
                        Log.i("TAG", "onSuccess: " + result);

                        StringReader reader = new StringReader(result);
                        // Gson skips final, transient and static fields when it maps the reply to
                        // Forms.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                        Forms forms = gson.fromJson(reader, Forms.class);

                        // The adapter receives the clickListener field as it is at this moment, so
                        // the field has to be set before this callback runs.
                        FormsAdapter formsAdapter = new FormsAdapter(activity, forms.list, clickListener);
                        binding.recyclerView.setAdapter(formsAdapter);

                    }else {
                        Utils.serverError(activity,response.code());
                    }

                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A failed read, a null body or bad JSON is only printed, leaving the list
                    // empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Network errors only close the dialog, and no message is shown to the user.
                Utils.dismissProgress();
            }
        });
    }



    //Interface
    public interface ItemClickListener {
        /**
         * Returns true when the caller may start a download right away. False means the action was
         * deferred, for example while permission is requested.
         */
        boolean onClick();
    }
}
