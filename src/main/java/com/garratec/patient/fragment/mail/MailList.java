/*
 * Lists the patient's received or sent mail in a recycler view, switched by two tab buttons. Each
 * list is fetched from the API by user id, parsed with Gson into a Mail object and cached in the
 * inbox or sent field. A tab tap restyles both buttons and reuses the cached list when it holds
 * items; otherwise it fetches again. Rows are shown by InboxAdapter, which opens MailDetail on
 * tap. The compose button opens PatientComposeMail with isAdd set to true.
 */
package com.garratec.patient.fragment.mail;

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
import com.garratec.databinding.FragmentMailBinding;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.Mail;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Modifier;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MailList extends Fragment {

    FragmentMailBinding binding;
    Activity activity;
    StoreUserData storeUserData;
    InboxAdapter adapter;
    /**
     * Each holds the last parsed response for its tab and is null until that tab is fetched. Only
     * inbox.inbox and sent.sendbox are read.
     */
    Mail inbox, sent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mail, container, false);

        activity = getActivity();
        storeUserData = new StoreUserData(activity);

        // Fixed size lets the recycler skip relayout of itself when item contents change.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The inbox is fetched on creation, so it is the first list shown.
        getAPIData(1);

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        binding.compose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAdd", true);
                ((DashboardActivity) activity).changeFragment(new PatientComposeMail(), "composeMail", bundle, true);
            }
        });

        binding.inbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected tab gets the blue background and white text, and the other tab is
                // reset to grey, so exactly one appears active.
                binding.inbox.setBackground(ContextCompat.getDrawable(activity, R.drawable.blue_circular));
                binding.inbox.setTextColor(ContextCompat.getColor(activity, R.color.white));
                binding.sent.setBackground(ContextCompat.getDrawable(activity, R.drawable.grey_circular));
                binding.sent.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                // The cache is reused only when it holds at least one item; a null or empty inbox
                // triggers a new request on every tap of this tab.
                if (inbox != null && inbox.inbox != null && !inbox.inbox.isEmpty()) {
                    adapter = new InboxAdapter(activity, inbox.inbox, true);
                    binding.recyclerView.setAdapter(adapter);
                } else {
                    getAPIData(1);
                }
            }
        });

        binding.sent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.sent.setBackground(ContextCompat.getDrawable(activity, R.drawable.blue_circular));
                binding.sent.setTextColor(ContextCompat.getColor(activity, R.color.white));
                binding.inbox.setBackground(ContextCompat.getDrawable(activity, R.drawable.grey_circular));
                binding.inbox.setTextColor(ContextCompat.getColor(activity, R.color.grey));
                // Same rule as the inbox tab, applied to the sendbox list with type 2.
                if (sent != null && sent.sendbox != null && !sent.sendbox.isEmpty()) {
                    adapter = new InboxAdapter(activity, sent.sendbox, false);
                    binding.recyclerView.setAdapter(adapter);
                } else {
                    getAPIData(2);
                }
            }
        });

        return binding.getRoot();
    }

    /**
     * Call API to get mail list
     */
    private void getAPIData(final int type) {
        Utils.showProgress(activity);
        RetrofitHelper retrofitHelper = new RetrofitHelper();
        Call<ResponseBody> call;
        if (type == 1) {
            // The user id saved under USER_ID by StoreUserData identifies whose mail is requested.
            call = retrofitHelper.api().patientInbox(storeUserData.getString("USER_ID"));
        } else {
            call = retrofitHelper.api().patientSendbox(storeUserData.getString("USER_ID"));
        }
        retrofitHelper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.i("TAG", "onSuccess");
                        Reader reader = new StringReader(json);
                        // Fields of Mail marked final, transient or static are skipped by this
                        // Gson instance, so they are not filled from the JSON. serializeNulls
                        // affects only output, not this parse.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                                .serializeNulls().create();

                        if (type == 1) {
                            inbox = gson.fromJson(reader, Mail.class);
                            // The adapter is rebuilt from the freshly parsed list and replaces
                            // whatever the recycler showed.
                            adapter = new InboxAdapter(activity, inbox.inbox, true);
                        } else {
                            sent = gson.fromJson(reader, Mail.class);
                            adapter = new InboxAdapter(activity, sent.sendbox, false);
                        }
                        binding.recyclerView.setAdapter(adapter);
                    } else {
                        // Non-200 responses are reported through Utils.serverError and leave the
                        // cached fields unchanged.
                        Utils.serverError(activity, response.code());
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // A null body, a read failure or malformed JSON ends here; the progress
                    // indicator was already dismissed above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // On a failed call only the progress indicator is dismissed, and the list shown
                // stays as it was.
                Utils.dismissProgress();
            }
        });
    }

}
