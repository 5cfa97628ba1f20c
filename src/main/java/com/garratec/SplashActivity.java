/*
 * Shows the splash layout for 1.5 seconds, then routes by the saved session. A stored USER_ID
 * opens the dashboard for the saved USER_ROLE, and no USER_ID opens WelcomeActivity. LoginActivity
 * and SignupActivity write these keys after a successful server reply.
 */
package com.garratec;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.garratec.doctor.main.DoctorDashboardActivity;
import com.garratec.patient.main.DashboardActivity;
import com.garratec.utils.StoreUserData;

public class SplashActivity extends AppCompatActivity {

    AppCompatActivity activity;
    StoreUserData storeUserData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        activity = this;
        storeUserData = new StoreUserData(activity);
        // The Handler is created on the main thread, so the routing check runs there 1500 ms after
        // onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty USER_ID means nobody is signed in. Role "3" opens the patient dashboard
                // and "2" the doctor dashboard, each with the task cleared so Back does not return
                // to the splash.
                if (storeUserData.getString("USER_ID").length() > 0) {
                    if (storeUserData.getString("USER_ROLE").equals("3")) {
                        startActivity(new Intent(activity, DashboardActivity.class).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ));
                    }else if (storeUserData.getString("USER_ROLE").equals("2")) {
                        startActivity(new Intent(activity, DoctorDashboardActivity.class).addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        ));
                    }
                } else {
                    // Welcome is started without clearing flags, so finish is what removes the
                    // splash from the back stack.
                    startActivity(new Intent(SplashActivity.this, WelcomeActivity.class));
                    finish();
                }
            }
        }, 1500);
    }
}
