/*
 * Fragment screen listing a user's medicines. onCreateView configures a vertical RecyclerView,
 * starts a load with getAPIData, and wires the header back, add and print buttons. getAPIData
 * requests the list for the stored USER_ID, parses the body into Medicine with Gson, and replaces
 * the RecyclerView's adapter with a new MedicineAdapter. The adapter calls getAPIData again after
 * a delete.
 */
package com.garratec.patient.fragment.medicine;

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
import com.garratec.databinding.FragmentMedicationListBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Medicine;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MedicineList extends Fragment {

    Activity activity;
    FragmentMedicationListBinding binding;
    /**
     * Read by getAPIData and the print button, so it is created before the first load.
     */
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_medication_list, container, false);
        activity = getActivity();

        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The first load runs each time the view is created, before the header listeners are set;
        // its callback arrives later.
        getAPIData();

        binding.header.title.setText("Medication");
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        binding.header.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // isAdd true with no "object" opens AddEditMedicine empty, for a new entry.
                bundle.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new AddEditMedicine(), "addEditMedicine", bundle, true);
            }
        });

        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print link carries the stored user id and a model parameter for this screen.
                Utils.downloadFiles(activity, "https://health-portal.example/print/print-app.php?user_id="+storeUserData.getString("USER_ID")+"&model=Madication");
            }
        });

        return binding.getRoot();
    }

    /**
     * Public so MedicineAdapter can reload after a delete. Each success replaces the adapter, so
     * the old list and its rows are dropped.
     */
    public void getAPIData() {

        Utils.showProgress(activity);

        RetrofitHelper retrofitHelper = new RetrofitHelper();
        retrofitHelper.callApi(retrofitHelper.api().medicineList(storeUserData.getString("USER_ID")),
                new RetrofitHelper.ConnectionCallBack() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        Utils.dismissProgress();
                        try {
                            if (response.code() == 200) {
                                String resp = response.body().string();
                                Log.i("TAG", "onSuccess: " + resp);

                                StringReader stringReader = new StringReader(resp);

                                // Final, transient and static fields are excluded from parsing;
                                // serializeNulls affects only output.
                                Gson gson = new GsonBuilder()
                                        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                        .serializeNulls().create();
                                // An empty body makes Gson return null, and the next line then
                                // throws NullPointerException, which the catch logs.
                                Medicine medicine = gson.fromJson(stringReader, Medicine.class);

                                MedicineAdapter adapter = new MedicineAdapter(activity, medicine.list, MedicineList.this);
                                binding.recyclerView.setAdapter(adapter);

                            } else
                                Utils.serverError(activity, response.code());
                        } catch (IOException | NullPointerException | JsonSyntaxException e) {
                            // Unlike a non-200 status, read and parse failures show no alert; the
                            // spinner is already closed and any earlier adapter remains.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // A failed request only closes the spinner.
                        Utils.dismissProgress();
                    }
                });
    }

}
