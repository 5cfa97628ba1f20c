/*
 * Shows the signed-in doctor's received or sent mail as a vertical list and fetches it again from
 * the server each time a tab is chosen. onCreateView sets up the list, wires the back, compose,
 * inbox and sent buttons, and loads the inbox. getAPIData picks the endpoint from a type code,
 * parses the reply into a Mail object and installs a new InboxAdapter over the matching list.
 * Compose navigation depends on the host being DoctorDashboardActivity, and every request depends
 * on the stored "USER_ID".
 */
package com.garratec.doctor.fragment.mail;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.garratec.R;
import com.garratec.databinding.FragmentDoctorMailBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.pojo.Mail;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MailList extends Fragment {

    /**
     * These three fields are set in onCreateView before any listener or getAPIData call can run,
     * and both of those read them.
     */
    FragmentDoctorMailBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_doctor_mail, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Type 1 loads the inbox first, so the inbox is the tab shown when the fragment opens.
        getAPIData(1);

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        binding.compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The "isAdd" flag reaches DoctorComposeMail as its arguments through
                // changeFragment. The cast below throws ClassCastException under any other host
                // activity.
                bundle.putBoolean("isAdd",true);
                ((DoctorDashboardActivity)activity).changeFragment(new DoctorComposeMail(),"composeMail",bundle,true);
            }
        });

        binding.inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every tap fetches again, even when the inbox is already shown. The request is
                // asynchronous, so the underline and colour below move to the inbox before the
                // data arrives.
                getAPIData(1);
                binding.inbox.setBackground(ContextCompat.getDrawable(activity,R.drawable.bottom_blue_line));
                binding.inbox.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                binding.sent.setBackground(null);
                binding.sent.setTextColor(ContextCompat.getColor(activity, R.color.grey));
            }
        });

        binding.sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getAPIData(2);
                binding.sent.setBackground(ContextCompat.getDrawable(activity,R.drawable.bottom_blue_line));
                binding.sent.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                binding.inbox.setBackground(null);
                binding.inbox.setTextColor(ContextCompat.getColor(activity, R.color.grey));
            }
        });

        return binding.getRoot();
    }

    /**
     * Type 1 selects the inbox endpoint, and any other value, such as 2 from the sent tab, selects
     * the send box. The progress shown here is dismissed in both callbacks.
     */
    private void getAPIData(final int type) {
        Utils.showProgress(activity);
        RetrofitHelper apiHelper=new RetrofitHelper();
        Call<ResponseBody> call;
        if (type==1)
        {
            call= apiHelper.api().doctorInbox(storeUserData.getString("USER_ID"));
        }
        else
        {
            call= apiHelper.api().doctorSendbox(storeUserData.getString("USER_ID"));
        }
        apiHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // Dismissing before parsing means a read or parse failure below cannot leave the
                // spinner on screen.
                Utils.dismissProgress();
                try {
                    if(response.code()==200){

                        // string() consumes the whole body in one read. A null body raises the
                        // NullPointerException caught below.
                        String json=response.body().string();
                        Log.i("TAG", "onSuccess: "+json);

                        StringReader stringReader=new StringReader(json);
                        // Fields of Mail that are final, transient or static are skipped.
                        // serializeNulls only affects writing JSON, so it has no effect on this
                        // read.
                        Gson gson = new GsonBuilder()
                                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls()
                                .create();
                        Mail mail=gson.fromJson(stringReader,Mail.class);

                        InboxAdapter adapter;

                        if (type==1)
                            adapter = new InboxAdapter(activity,mail.inbox,true);
                        else
                            adapter = new InboxAdapter(activity,mail.sendbox,false);

                        // Setting a fresh adapter discards the rows of the previously shown tab.
                        binding.recyclerView.setAdapter(adapter);

                    }else{
                        Utils.serverError(activity,response.code());
                    }

                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    e.printStackTrace();
                    // A failed read or parse is reported with the HTTP status, which is 200 for
                    // failures inside the success branch.
                    Utils.serverError(activity, response.code());

                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed request keeps the previous adapter. After a tab switch, the old tab's
                // rows stay visible under the newly highlighted tab.
                Utils.dismissProgress();
            }
        });
    }

}
