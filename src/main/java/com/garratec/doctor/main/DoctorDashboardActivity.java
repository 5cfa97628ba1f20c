/*
 * Hosts the doctor's section: a header showing the stored name and picture, a row of buttons, and
 * one content area whose screen changeFragment swaps. onCreate fills the header from
 * StoreUserData, routes each click to onClick, and on a fresh start shows the dashboard screen.
 * onClick maps each button, the profile image and the popup entries to a fragment or to logout.
 * Fragments such as MailList also call changeFragment on this activity to move between screens.
 */
package com.garratec.doctor.main;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.garratec.LoginActivity;
import com.garratec.R;
import com.garratec.databinding.ActivityDoctorDashboardBinding;
import com.garratec.doctor.fragment.DoctorDashboardFragment;
import com.garratec.doctor.fragment.DoctorProfile;
import com.garratec.doctor.fragment.mail.MailList;
import com.garratec.patient.fragment.ContactUsFragment;
import com.garratec.patient.fragment.learn.LearnVideos;
import com.garratec.patient.fragment.transition.TransitionForm;
import com.garratec.utils.CircleTransform;
import com.garratec.utils.StoreUserData;
import com.squareup.picasso.Picasso;

public class DoctorDashboardActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityDoctorDashboardBinding binding;
    Activity activity;
    StoreUserData storeUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_doctor_dashboard);
        activity=this;
        storeUserData=new StoreUserData(activity);

        binding.tvUsername.setText(storeUserData.getString("USER_NAME"));

        // length() is called on the stored value directly. The image is loaded through
        // CircleTransform only when the stored URL is non-empty.
        if (storeUserData.getString("USER_IMAGE").length()>0){
            Picasso.with(activity).load(storeUserData.getString("USER_IMAGE")).transform(new CircleTransform()).into(binding.image);
        }

        // All six views share this activity as their listener, so onClick tells them apart by
        // comparing references.
        binding.btnLearn.setOnClickListener(this);
        binding.btnMail.setOnClickListener(this);
        binding.btnDashboard.setOnClickListener(this);
        binding.btnReady.setOnClickListener(this);
        binding.image.setOnClickListener(this);
        binding.menu.setOnClickListener(this);

        // The first screen is not put on the back stack, so pressing back from it leaves the
        // activity instead of showing an empty container. A recreated activity gets its screens
        // back from the saved state instead.
        if (savedInstanceState == null)
            changeFragment(new DoctorDashboardFragment(),"doctorDashboard",null,false);
    }

    @Override
    public void onBackPressed() {
        // This pops the top back-stack entry if there is one. From the first screen, which is not
        // on the stack, it finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view==binding.menu){
            PopupMenu popupMenu=new PopupMenu(activity, binding.menu);
            // The items carry no ids, so the switch below matches on title text. Renaming an item
            // here needs the matching case renamed too.
            popupMenu.getMenu().add("Contact Us");
            popupMenu.getMenu().add("Logout");

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getTitle().toString()){
                        case "Contact Us":
                            changeFragment(new ContactUsFragment(),"contactUs",null,true);
                            break;

                        case "Logout":
                            // The stored user data is cleared before login starts. CLEAR_TASK with
                            // NEW_TASK removes this activity and the rest of its task.
                            storeUserData.clearData(activity);
                                   startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                            break;
                    }
                    return false;
                }
            });
            popupMenu.show();
        }
        else if(view==binding.image){
            changeFragment(new DoctorProfile(),"doctorProfile",null,true);
        }
        else if(view==binding.btnLearn){
            changeFragment(new LearnVideos(),"learnVideos",null,true);
        }
        else if(view==binding.btnDashboard){
            // Each tap pushes a new dashboard instance, so three taps add three back-stack
            // entries, and back steps through each one.
            changeFragment(new DoctorDashboardFragment(),"DoctorDashboardFragment",null,true);
        }
        else if(view==binding.btnReady){
            changeFragment(new TransitionForm(),"transitionReady",null,true);
        }else if(view==binding.btnMail){
            changeFragment(new MailList(),"mailList",null,true);
        }
    }

    /**
     * The tag is used only as the back-stack entry name, because replace is called without a
     * fragment tag. Arguments are attached before the transaction commits.
     */
    public void changeFragment(Fragment fragment, String tag, Bundle args, boolean addToBackStack){
        Log.i("TAG", "changeFragment: called");
        FragmentTransaction transaction;
        if(addToBackStack)
            transaction=getSupportFragmentManager().beginTransaction().addToBackStack(tag);
        else
            transaction=getSupportFragmentManager().beginTransaction();

        if (args!=null)
            fragment.setArguments(args);

        // commit() schedules the swap in R.id.content_main instead of running it at once. Calling
        // it after the activity has saved its state throws IllegalStateException.
        transaction.replace(R.id.content_main,fragment).commit();
    }
}
