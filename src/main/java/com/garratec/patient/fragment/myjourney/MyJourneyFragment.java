/*
 * Shows one patient's journey for a single year: a month header pager, four score pagers and five
 * RecyclerViews whose rows each hold their own month pager. onCreateView wires the controls and
 * then calls getAPIData. getAPIData fetches the year held in currentYear, parses it with Gson into
 * MyJourney, and hands the sections to setScoreData and the five row adapters. The year arrows
 * change currentYear and fetch again, while the month arrows move every pager four pages at a
 * time, with monthBlock keeping them within three blocks. An isDoctor argument picks the request,
 * and the host activity's type picks how the navigation buttons open the next screen.
 */
package com.garratec.patient.fragment.myjourney;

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
import com.garratec.controls.WrapContentHeightViewPager;
import com.garratec.databinding.FragmentMyjourneyBinding;
import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.fragment.allergies.AllergiesList;
import com.garratec.patient.fragment.doctors.DoctorsList;
import com.garratec.patient.fragment.immunizations.ImmunizationsCategory;
import com.garratec.patient.fragment.insurance.InsuranceList;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.pojo.LookAtPatient;
import com.garratec.pojo.MyJourney;
import com.garratec.utils.Constants;
import com.garratec.utils.RetrofitHelper;
import com.garratec.utils.StoreUserData;
import com.garratec.utils.Utils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MyJourneyFragment extends Fragment {
    FragmentMyjourneyBinding binding;
    Activity activity;
    /**
     * Static, so every instance of this fragment shares it. onCreateView overwrites it with the
     * calendar's current year before any request reads it, and the year arrows then change it one
     * step at a time with no bound.
     */
    public static int currentYear = 2017;
    StoreUserData storeUserData;
    /**
     * Index of the visible four-month block, kept between 0 and 2 by the month arrows. Block 0
     * starts at page 0, block 1 at page 4 and block 2 at page 8, which together cover twelve
     * pages.
     */
    int monthBlock = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_myjourney, container, false);
        activity = getActivity();
        storeUserData = new StoreUserData(activity);
        binding.header.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        binding.header.title.setText("GarraTec Journey");

        // The shown year always starts at today's calendar year, and the side labels are derived
        // from it one step either way: for a year Y they read Y-1, Y and Y+1.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        binding.currYear.setText(String.valueOf(currentYear));
        binding.preYear.setText(String.valueOf(currentYear - 1));
        binding.nextYear.setText(String.valueOf(currentYear + 1));

        // The month header's adapter is set only here. Reloads reset its page to 0 rather than
        // replacing it, unlike the score pagers, which get new adapters on each load.
        binding.monthViewPager.setAdapter(new MonthAdapter(activity));

        binding.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the year only updates the labels and reloads data. The reload builds
                // new adapters for every pager and puts the month header back on January with them.
                currentYear--;
                binding.currYear.setText(String.valueOf(currentYear));
                binding.preYear.setText(String.valueOf(currentYear - 1));
                binding.nextYear.setText(String.valueOf(currentYear + 1));
                getAPIData();
            }
        });
        binding.right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentYear++;
                binding.currYear.setText(String.valueOf(currentYear));
                binding.preYear.setText(String.valueOf(currentYear - 1));
                binding.nextYear.setText(String.valueOf(currentYear + 1));
                getAPIData();
            }
        });

        // With an offscreen limit of 12, a pager keeps up to twelve pages on each side created, so
        // a jump of four pages never has to build month pages again.
        binding.monthViewPager.setOffscreenPageLimit(12);
        binding.hbiViewPager.setOffscreenPageLimit(12);
        binding.sccaiViewPager.setOffscreenPageLimit(12);
        binding.phqViewPager.setOffscreenPageLimit(12);
        binding.sibdqViewPager.setOffscreenPageLimit(12);
        // Moves every month pager back by one block of four months
        binding.mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block 0 is the first block; another step back would push the pagers below page
                // 0.
                if (monthBlock == 0) {
                    return;
                }
                monthBlock--;
                // Each pager moves relative to its own current page, so the pagers stay in step
                // only while they start from the same page, as they do right after a load resets
                // them.
                binding.monthViewPager.setCurrentItem(binding.monthViewPager.getCurrentItem() - 4);
                binding.sccaiViewPager.setCurrentItem(binding.sccaiViewPager.getCurrentItem() - 4);
                binding.hbiViewPager.setCurrentItem(binding.hbiViewPager.getCurrentItem() - 4);
                binding.phqViewPager.setCurrentItem(binding.phqViewPager.getCurrentItem() - 4);
                binding.sibdqViewPager.setCurrentItem(binding.sibdqViewPager.getCurrentItem() - 4);
                // Rows with no bound holder give null and are skipped.
                for (int i = 0; i < binding.medicationHistory.getLayoutManager().getItemCount(); i++) {
                    // The cast matches the adapter type that the success path of getAPIData
                    // attaches to this list.
                    MedicationAdapter.ItemsViewHolder holder = (MedicationAdapter.ItemsViewHolder) binding.medicationHistory.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 4);
                    }
                }

                for (int i = 0; i < binding.majorEventsHistory.getLayoutManager().getItemCount(); i++) {
                    MajorEventsAdapter.ItemsViewHolder holder = (MajorEventsAdapter.ItemsViewHolder) binding.majorEventsHistory.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 4);
                    }
                }

                for (int i = 0; i < binding.majorSurgeries.getLayoutManager().getItemCount(); i++) {
                    MajorSurgeriesAdapter.ItemsViewHolder holder = (MajorSurgeriesAdapter.ItemsViewHolder) binding.majorSurgeries.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 4);
                    }
                }

                for (int i = 0; i < binding.eimIllness.getLayoutManager().getItemCount(); i++) {
                    EIMAdapter.ItemsViewHolder holder = (EIMAdapter.ItemsViewHolder) binding.eimIllness.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 4);
                    }
                }

                for (int i = 0; i < binding.procedureLabs.getLayoutManager().getItemCount(); i++) {
                    ProcedureLabsAdapter.ItemsViewHolder holder = (ProcedureLabsAdapter.ItemsViewHolder) binding.procedureLabs.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 4);
                    }
                }
            }
        });

        // Moves every month pager forward by one block of four months
        binding.mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block 2 is the last block, covering pages 8 to 11. For example, two clicks from
                // block 0 reach block 2 and page 8, which in the score lists is September.
                if (monthBlock == 2) {
                    return;
                }
                monthBlock++;
                binding.monthViewPager.setCurrentItem(binding.monthViewPager.getCurrentItem() + 4);
                binding.sccaiViewPager.setCurrentItem(binding.sccaiViewPager.getCurrentItem() + 4);
                binding.hbiViewPager.setCurrentItem(binding.hbiViewPager.getCurrentItem() + 4);
                binding.phqViewPager.setCurrentItem(binding.phqViewPager.getCurrentItem() + 4);
                binding.sibdqViewPager.setCurrentItem(binding.sibdqViewPager.getCurrentItem() + 4);
                for (int i = 0; i < binding.medicationHistory.getLayoutManager().getItemCount(); i++) {
                    MedicationAdapter.ItemsViewHolder holder = (MedicationAdapter.ItemsViewHolder) binding.medicationHistory.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 4);
                    }
                }

                for (int i = 0; i < binding.majorEventsHistory.getLayoutManager().getItemCount(); i++) {
                    MajorEventsAdapter.ItemsViewHolder holder = (MajorEventsAdapter.ItemsViewHolder) binding.majorEventsHistory.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 4);
                    }
                }

                for (int i = 0; i < binding.majorSurgeries.getLayoutManager().getItemCount(); i++) {
                    MajorSurgeriesAdapter.ItemsViewHolder holder = (MajorSurgeriesAdapter.ItemsViewHolder) binding.majorSurgeries.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 4);
                    }
                }

                for (int i = 0; i < binding.eimIllness.getLayoutManager().getItemCount(); i++) {
                    EIMAdapter.ItemsViewHolder holder = (EIMAdapter.ItemsViewHolder) binding.eimIllness.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 4);
                    }
                }

                for (int i = 0; i < binding.procedureLabs.getLayoutManager().getItemCount(); i++) {
                    ProcedureLabsAdapter.ItemsViewHolder holder = (ProcedureLabsAdapter.ItemsViewHolder) binding.procedureLabs.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        WrapContentHeightViewPager viewPager = holder.itemView.findViewById(R.id.viewPager);
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 4);
                    }
                }
            }
        });

        // Fixed size tells each RecyclerView that its own size does not depend on the adapter's
        // contents. The adapters themselves are attached only after data arrives.
        binding.medicationHistory.setHasFixedSize(true);
        binding.medicationHistory.setLayoutManager(new LinearLayoutManager(activity));
        binding.majorEventsHistory.setHasFixedSize(true);
        binding.majorEventsHistory.setLayoutManager(new LinearLayoutManager(activity));
        binding.majorSurgeries.setHasFixedSize(true);
        binding.majorSurgeries.setLayoutManager(new LinearLayoutManager(activity));
        binding.eimIllness.setHasFixedSize(true);
        binding.eimIllness.setLayoutManager(new LinearLayoutManager(activity));
        binding.procedureLabs.setHasFixedSize(true);
        binding.procedureLabs.setLayoutManager(new LinearLayoutManager(activity));
        binding.allergies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four navigation buttons sets this shared static flag before
                // switching screens.
                Constants.isView = true;
                // A patient dashboard opens the list for the signed-in user with no bundle. Any
                // other host is cast to the doctor dashboard and passes on the patient object from
                // this fragment's own arguments, so in that case those arguments must be present.
                if (activity instanceof DashboardActivity) {
                    Constants.showAllergy = false;
                    ((DashboardActivity) activity).changeFragment(new AllergiesList(), "allergies", null, true);
                } else {
                    Bundle bundle = new Bundle();
                    // Of the four screens, only the allergy screen also receives isAlert set to
                    // true.
                    bundle.putSerializable("isAlert", true);
                    Constants.showAllergy = false;
                    bundle.putSerializable("object", getArguments().getSerializable("object"));
                    ((DoctorDashboardActivity) activity).changeFragment(new AllergiesList(), "allergies", bundle, true);
                }
            }
        });
        binding.doctors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.isView = true;
                if (activity instanceof DashboardActivity) {
                    ((DashboardActivity) activity).changeFragment(new DoctorsList(), "doctors", null, true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", getArguments().getSerializable("object"));
                    ((DoctorDashboardActivity) activity).changeFragment(new DoctorsList(), "doctors", bundle, true);
                }
            }
        });
        binding.immunizations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.isView = true;
                if (activity instanceof DashboardActivity) {
                    ((DashboardActivity) activity).changeFragment(new ImmunizationsCategory(), "immunizations", null, true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", getArguments().getSerializable("object"));
                    ((DoctorDashboardActivity) activity).changeFragment(new ImmunizationsCategory(), "immunizations", bundle, true);
                }
            }
        });
        binding.insurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.isView = true;
                if (activity instanceof DashboardActivity) {
                    ((DashboardActivity) activity).changeFragment(new InsuranceList(), "insurance", null, true);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("object", getArguments().getSerializable("object"));
                    ((DoctorDashboardActivity) activity).changeFragment(new InsuranceList(), "insurance", bundle, true);
                }
            }
        });
        // The first load runs here, after the pagers and layout managers are set up, because the
        // success path sets adapters and page positions on them.
        getAPIData();
        binding.header.print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The print request carries the id of the patient whose journey is shown (the
                // doctor's view: the patient of the row it was opened from) and a fixed model name.
                String user = getArguments() != null && getArguments().getBoolean("isDoctor")
                        ? String.valueOf(((LookAtPatient.Pojo) getArguments().getSerializable("object")).user_id) : storeUserData.getString("USER_ID");
                Utils.downloadFiles(activity, "https://app.example/print/print-app.php?user_id=" + user + "&model=myjouney");
            }
        });
        return binding.getRoot();
    }

    private void getAPIData() {
        // The progress indicator is dismissed in both callbacks: on success before parsing, and on
        // error.
        Utils.showProgress(activity);
        RetrofitHelper helper = new RetrofitHelper();
        Call<ResponseBody> call;
        // In doctor mode the request pairs the signed-in user's id with the permission_id of the
        // patient object in the arguments; otherwise it asks for the signed-in user's own journey.
        // Both requests send currentYear, so the year arrows decide which year is loaded.
        if (getArguments() != null && getArguments().getBoolean("isDoctor")) {
            LookAtPatient.Pojo pojo = (LookAtPatient.Pojo) getArguments().getSerializable("object");
            call = helper.api().patientJourney(storeUserData.getString("USER_ID"), pojo.permission_id, currentYear);
        } else {
            call = helper.api().myJourney(storeUserData.getString("USER_ID"), currentYear);
        }
        helper.callApi(call, new RetrofitHelper.ConnectionCallBack() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                Utils.dismissProgress();
                try {
                    int status = response.code();
                    if (status == 200) {
                        // The body is read once into a string so that it can be logged and then
                        // parsed from that string.
                        String res = response.body().string();
                        Log.i("TAG", "onSuccess: " + res);
                        StringReader reader = new StringReader(res);
                        // Gson leaves out any final, transient or static fields of the model
                        // classes when it fills MyJourney.
                        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create();
                        MyJourney myJourney = gson.fromJson(reader, MyJourney.class);
                        // The new adapters below start at January, so the month header goes back
                        // to the first block too.
                        monthBlock = 0;
                        binding.monthViewPager.setCurrentItem(0);
                        // The score pagers get new adapters before the row lists. If a later
                        // section is null, the score pagers already show the new year when the
                        // exception is caught.
                        setScoreData(myJourney);
                        // Each row adapter gets its section's list object as it stands. The field
                        // holding the list differs by section, for example surList for surgeries
                        // and pList for labs.
                        binding.medicationHistory.setAdapter(new MedicationAdapter(activity, myJourney.medicine.list));
                        binding.majorEventsHistory.setAdapter(new MajorEventsAdapter(activity, myJourney.majorEvent.list));
                        binding.majorSurgeries.setAdapter(new MajorSurgeriesAdapter(activity, myJourney.majorSurguries.surList));
                        binding.eimIllness.setAdapter(new EIMAdapter(activity, myJourney.eim.list));
                        binding.procedureLabs.setAdapter(new ProcedureLabsAdapter(activity, myJourney.lab.pList));
                        // Name and age are read from the first entry of the top-level list.
                        binding.name.setText(myJourney.list.get(0).first_name + " " + myJourney.list.get(0).last_name);
                        binding.age.setText(myJourney.list.get(0).age);
                    } else {
                        // Any status other than 200 goes to the shared server-error handler along
                        // with that code.
                        Utils.serverError(activity, status);
                    }
                } catch (IOException | NullPointerException | JsonSyntaxException e) {
                    // IO, malformed JSON and null sections are reported to the user. The screen
                    // keeps whatever the earlier steps managed to set.
                    e.printStackTrace();
                    // Only a 200 response reaches the parsing, so the code reported from this
                    // catch is 200 even though reading or parsing failed.
                    Utils.serverError(activity, response.code());
                }
            }

            @Override
            public void onError(int status, String response) {
                // On failure the progress indicator is dismissed and nothing else on the screen
                // changes.
                Utils.dismissProgress();
            }
        });
    }

    /**
     * Turns each month-keyed score object into twelve month lists in calendar order, so a pager's
     * page index equals the month index: 0 is January, 4 is May and 11 is December. Each list goes
     * to a new ScoreAdapter. All four scores follow the same order, which lets the month arrows
     * move them together with the header.
     */
    private void setScoreData(MyJourney myJourney) {
        ArrayList<ArrayList<MyJourney.Data>> hbiList = new ArrayList<>();
        hbiList.add(myJourney.hbi_score.Jan);
        hbiList.add(myJourney.hbi_score.Feb);
        hbiList.add(myJourney.hbi_score.Mar);
        hbiList.add(myJourney.hbi_score.Apr);
        hbiList.add(myJourney.hbi_score.May);
        hbiList.add(myJourney.hbi_score.Jun);
        hbiList.add(myJourney.hbi_score.Jul);
        hbiList.add(myJourney.hbi_score.Aug);
        hbiList.add(myJourney.hbi_score.Sep);
        hbiList.add(myJourney.hbi_score.Oct);
        hbiList.add(myJourney.hbi_score.Nov);
        hbiList.add(myJourney.hbi_score.Dec);
        // Setting a new adapter replaces the previous year's pages on this pager; the same holds
        // for the three pagers below.
        binding.hbiViewPager.setAdapter(new ScoreAdapter(activity, hbiList));

        ArrayList<ArrayList<MyJourney.Data>> sibdqList = new ArrayList<>();
        sibdqList.add(myJourney.sibdq_score.Jan);
        sibdqList.add(myJourney.sibdq_score.Feb);
        sibdqList.add(myJourney.sibdq_score.Mar);
        sibdqList.add(myJourney.sibdq_score.Apr);
        sibdqList.add(myJourney.sibdq_score.May);
        sibdqList.add(myJourney.sibdq_score.Jun);
        sibdqList.add(myJourney.sibdq_score.Jul);
        sibdqList.add(myJourney.sibdq_score.Aug);
        sibdqList.add(myJourney.sibdq_score.Sep);
        sibdqList.add(myJourney.sibdq_score.Oct);
        sibdqList.add(myJourney.sibdq_score.Nov);
        sibdqList.add(myJourney.sibdq_score.Dec);
        binding.sibdqViewPager.setAdapter(new ScoreAdapter(activity, sibdqList));

        ArrayList<ArrayList<MyJourney.Data>> phqList = new ArrayList<>();
        phqList.add(myJourney.phq9_score.Jan);
        phqList.add(myJourney.phq9_score.Feb);
        phqList.add(myJourney.phq9_score.Mar);
        phqList.add(myJourney.phq9_score.Apr);
        phqList.add(myJourney.phq9_score.May);
        phqList.add(myJourney.phq9_score.Jun);
        phqList.add(myJourney.phq9_score.Jul);
        phqList.add(myJourney.phq9_score.Aug);
        phqList.add(myJourney.phq9_score.Sep);
        phqList.add(myJourney.phq9_score.Oct);
        phqList.add(myJourney.phq9_score.Nov);
        phqList.add(myJourney.phq9_score.Dec);
        binding.phqViewPager.setAdapter(new ScoreAdapter(activity, phqList));

        ArrayList<ArrayList<MyJourney.Data>> sccaiList = new ArrayList<>();
        sccaiList.add(myJourney.sccai_score.Jan);
        sccaiList.add(myJourney.sccai_score.Feb);
        sccaiList.add(myJourney.sccai_score.Mar);
        sccaiList.add(myJourney.sccai_score.Apr);
        sccaiList.add(myJourney.sccai_score.May);
        sccaiList.add(myJourney.sccai_score.Jun);
        sccaiList.add(myJourney.sccai_score.Jul);
        sccaiList.add(myJourney.sccai_score.Aug);
        sccaiList.add(myJourney.sccai_score.Sep);
        sccaiList.add(myJourney.sccai_score.Oct);
        sccaiList.add(myJourney.sccai_score.Nov);
        sccaiList.add(myJourney.sccai_score.Dec);
        binding.sccaiViewPager.setAdapter(new ScoreAdapter(activity, sccaiList));
    }
}
