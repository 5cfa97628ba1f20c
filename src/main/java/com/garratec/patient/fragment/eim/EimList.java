/*
 * Lists the user's EIM / other illness records and offers add, print and back actions from the
 * header. onCreateView sets up the RecyclerView and calls getAPIData, which fetches records for
 * the stored USER_ID, parses them with Gson and installs a fresh EimAdapter on each load. When the
 * response has status 0, the fragment was opened with "isAlert" true and the shared
 * Constants.showEim flag is still set, a FormDialog shows the server's message. "Yes" in that
 * dialog calls changeStatus, which posts status "1" and then opens AddEditEim in add mode. "No"
 * closes the dialog and leaves the screen.
 */
package com.garratec.patient.fragment.eim;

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

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.controls.CButton;
import com.garratec.controls.CTextView;
import com.garratec.databinding.FragmentEimListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Eim;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class EimList extends Fragment {

    FragmentEimListBinding binding;
    /**
     * Set in onCreateView; the network callbacks and the dialog use it, so every method here
     * assumes onCreateView has already run.
     */
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_eim_list, container, false);
        activity = getActivity();
        // Must be created before getAPIData runs below, because that call reads USER_ID from it.
        storeUserData = new StoreUserData(activity);
        binding.recyclerView.setHasFixedSize(true);
        // A vertical linear layout shows one record per row.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The first load starts here. Later loads come from EimAdapter after a delete, through the
        // same public method.
        getAPIData();
        binding.header.title.setText("EIM / Other illness");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Add mode passes no "object", so AddEditEim starts with an empty form.
                bundle.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new AddEditEim(), "addEditEim", bundle, true);
            }
        });


        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the print request from the stored USER_ID with model EIM and hands it to
                // Utils.downloadFiles.
                Utils.downloadFiles(activity,"https://health-portal.example/print/print-app.php?user_id="+storeUserData.getString("USER_ID")+"&model="+"EIM");
            }
        });

        return binding.getRoot();
    }

    /**
     * Public so that EimAdapter can trigger a reload after deleting a record.
     */
    public void getAPIData() {
        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().eimList(storeUserData.getString("USER_ID")), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String res = response.body().string();
                        Log.i("TAG", "onSuccess: " + res);

                        StringReader stringReader = new StringReader(res);
                        // Final, transient and static fields of Eim are skipped while parsing.
                        // serializeNulls affects only Gson output, not this fromJson call.
                        final Eim eim = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create().fromJson(stringReader, Eim.class);

                        if (Constants.showEim && eim.status == 0) {//prompt once to add a new record when asked for via "isAlert"
                            // Arguments may be absent, so each check guards the next: no bundle,
                            // no key, or a false value all skip the prompt.
                            if (getArguments() != null && getArguments().containsKey("isAlert") && getArguments().getBoolean("isAlert")) {
                                // The flag is cleared before the dialog appears, so a reload after
                                // a delete does not prompt again.
                                Constants.showEim = false;
                                FormDialog formDialog = new FormDialog(activity, eim.message);
                                formDialog.show();
                            }
                        }

                        // Passing this fragment lets the adapter call getAPIData after a delete,
                        // which builds another adapter here.
                        EimAdapter eimAdapter = new EimAdapter(activity, eim.list, EimList.this);
                        binding.recyclerView.setAdapter(eimAdapter);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int flag, String msg) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Marks the status as "1" for the stored USER_ID. Any 200 response opens the add form,
     * whatever the body says.
     */
    public void changeStatus() {
        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().eim_status(storeUserData.getString("USER_ID"), "1"), new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String res = response.body().string();
                        Log.i("TAG", "onSuccess: " + res);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isAdd", true);
                        ((DashboardActivity) activity).changeFragment(new AddEditEim(), "addEditEim", bundle, true);
                    } else {
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int flag, String msg) {
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Shows the status message from the list response with "Yes" and "No" buttons that replace the
     * layout's own labels.
     */
    class FormDialog extends AppCompatDialog {

        CButton btnView, btnLater;
        CTextView tvMessage;
        String message;

        public FormDialog(Context context, String message) {
            super(context);
            this.message = message;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The transparent window background lets the dialog_form_result layout supply the
            // visible shape.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setContentView(R.layout.dialog_form_result);
            // Back and outside touches do nothing, so the user has to pick one of the two buttons.
            setCancelable(false);

            btnView = findViewById(R.id.btn_view);
            btnLater = findViewById(R.id.btn_later);
            tvMessage = findViewById(R.id.message);

            btnView.setText("Yes");
            btnLater.setText("No");
            tvMessage.setText(message);

            btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // "No" closes the dialog and also leaves this list screen.
                    activity.onBackPressed();
                }
            });

            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // "Yes" closes the dialog first, then starts the status request, which opens
                    // the add form when it succeeds.
                    changeStatus();
                }
            });
        }
    }
}
