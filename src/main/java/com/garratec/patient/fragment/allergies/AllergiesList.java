/*
 * Shows the current user's allergy list fetched from the server, and wires header buttons for
 * back, email, add and print. onCreateView inflates the layout, sets up the RecyclerView and
 * starts getAPIData. The response callback of getAPIData fills the list with an AllergiesAdapter
 * and may show FormDialog. The dialog's Yes button leads to changeStatus, which posts a status
 * update and then opens AddEditAllergies in add mode. Which id is requested and which header is
 * visible both depend on the stored USER_ROLE being "2". The static Constants.showAllergy flag is
 * cleared the moment the dialog appears.
 */
package com.garratec.patient.fragment.allergies;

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
import com.garratec.databinding.FragmentAllergiesListBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.SendMailFragment;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Allergies;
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

public class AllergiesList extends Fragment {

    FragmentAllergiesListBinding binding;
    /**
     * Host activity captured in onCreateView; every callback and the dialog use it for navigation
     * and progress, so it must be set before getAPIData runs.
     */
    Activity activity;
    StoreUserData storeUserData;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_allergies_list, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        // The RecyclerView's own size does not depend on the adapter contents, so replacing the
        // adapter after each load does not relayout the list container.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));


        // The request starts before the headers are wired; its callback only touches the binding,
        // which is already inflated above.
        getAPIData();

        binding.header.title.setText("Allergies");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        binding.header.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The module name is the only argument SendMailFragment receives from this screen.
                Bundle bundle = new Bundle();
                bundle.putString("module_name","Allergies");
                ((DashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
            }
        });
        // For role "2" the standard header is hidden and the alternate header takes the title,
        // back and email handlers, with email routed through DoctorDashboardActivity instead of
        // DashboardActivity. The add and print buttons below are only wired on the standard
        // header.
        if(storeUserData.getString("USER_ROLE").equals("2")){
            binding.headeralt.getRoot().setVisibility(View.VISIBLE);
            binding.header.getRoot().setVisibility(View.GONE);
            binding.headeralt.title.setText("Allergies");
            binding.headeralt.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
            binding.headeralt.email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("module_name","Allergies");
                    ((DoctorDashboardActivity) activity).changeFragment(new SendMailFragment(), "sendEmail", bundle, true);
                }
            });
        }
        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isAdd true opens AddEditAllergies in add mode, the same bundle changeStatus
                // builds after a successful status change.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd",true);
                ((DashboardActivity) activity).changeFragment(new AddEditAllergies(), "addEditAllergies", bundle, true);
            }
        });
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The print request uses USER_ID for every role.
                Utils.downloadFiles(activity, "https://print-service.example/print/print-app.php?user_id="+storeUserData.getString("USER_ID")+"&model=Allergies");
            }
        });


        return binding.getRoot();
    }

    /**
     * Shows progress, picks the id by role (USER_PATIENT_ID for role "2", otherwise USER_ID), and
     * on HTTP 200 parses the body into Allergies and installs a new adapter. Other codes go to
     * Utils.serverError; a transport failure only dismisses the progress.
     */
    public void getAPIData() {

        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call;
        if(storeUserData.getString("USER_ROLE").equals("2")) {
             call = retrofitHelper.api().allergies_list(storeUserData.getString("USER_PATIENT_ID"));
        }else {
             call = retrofitHelper.api().allergies_list(storeUserData.getString("USER_ID"));
        }
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {

                    if (response.code() == 200) {
                        // A null body throws NullPointerException here, which the catch below only
                        // logs, so the list stays empty.
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: " + s);
                        StringReader reader = new StringReader(s);
                        // Fields declared final, transient or static on Allergies are skipped, so
                        // only plain instance fields are filled from the JSON.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers
                                        (Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();

                        Allergies allergies =
                                gson.fromJson(reader, Allergies.class);

                        // The dialog needs all of: the static flag still set, status 0 in the
                        // response, and an "isAlert" argument that is true. For example a response
                        // with status 1 installs the list with no dialog and leaves the flag set.
                        if(Constants.showAllergy){
                            if(allergies.status == 0){
                                if(getArguments()!=null)
                                    if(getArguments().containsKey("isAlert")){
                                        if(getArguments().getBoolean("isAlert")){
                                            // Cleared before showing, so a later load does not
                                            // show the dialog again while the flag stays false,
                                            // whichever button the user picks.
                                            Constants.showAllergy = false;
                                            FormDialog dialog = new FormDialog(activity, allergies.message);
                                            dialog.show();
                                        }
                                    }
                            }
                        }
                        // Installed on every 200 response, whether or not the dialog appeared.
                        AllergiesAdapter adapter = new AllergiesAdapter(activity, allergies.list, AllergiesList.this);
                        binding.recyclerView.setAdapter(adapter);

                    } else {
                        Utils.serverError(activity, response.code());
                    }

                } catch (IOException | NullPointerException | com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int failureCode, String message) {
                Utils.dismissProgress();

            }
        });

    }

    /**
     * Posts status "1" for USER_ID; on HTTP 200 the body is only logged and the add-allergy screen
     * opens, so the body's content never changes where the user goes.
     */
    public void changeStatus(){

        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call = retrofitHelper.api().allergies_status(storeUserData.getString("USER_ID"),"1");

        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {

                    if (response.code() == 200) {
                        String s = response.body().string();
                        Log.i("TAG", "onSuccess: " + s);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAdd",true);
                        ((DashboardActivity) activity).changeFragment(new AddEditAllergies(), "addEditAllergies", bundle, true);

                    } else {
                        Utils.serverError(activity, response.code());
                    }

                } catch (IOException | NullPointerException | com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int failureCode, String message) {
                Utils.dismissProgress();

            }
        });

    }

    /**
     * Modal prompt showing the server message from the list response, with Yes and No buttons.
     */
    class FormDialog extends AppCompatDialog {

        CButton btnView, btnLater;
        CTextView tvMessage;
        String message;

        public FormDialog(Context context, String s) {
            super(context);
            this.message=s;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Transparent window background leaves only the layout's own background visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_form_result);
            // Back presses and outside taps do not close it, so the user must pick one of the two
            // buttons.
            setCancelable(false);

            btnView = findViewById(R.id.btn_view);
            btnLater = findViewById(R.id.btn_later);
            tvMessage = findViewById(R.id.message);

            btnView.setText("Yes");
            btnLater.setText("No");

            tvMessage.setText(message);
            btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No navigates back from the list, then closes the dialog.
                    activity.onBackPressed();
                    dismiss();
                }
            });
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Yes starts the status request and closes the dialog at once, without waiting
                    // for the response.
                    changeStatus();
                    dismiss();
                }
            });
        }
    }
}
