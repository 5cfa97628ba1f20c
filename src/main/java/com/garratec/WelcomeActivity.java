package com.garratec;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garratec.patient.main.DashboardActivity;

/**
 * The landing screen for visitors who are not logged in (and the dashboard's logo). Each section
 * button opens the patient dashboard as it is, a guest when no USER_ID is stored, with the
 * "openCmd" extra that picks the section; the last button leads to login or sign-up.
 */
public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The section buttons by openCmd value, as DashboardActivity reads it: 0 Learn, 1 Forms,
     * 2 About, 3 Quizzes, 4 Ready.
     */
    static final int[] OPEN_CMD = {R.id.btn_learn, R.id.btn_forms, R.id.btn_about_garratec,
            R.id.btn_quizzes, R.id.btn_ready};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        for (int id : OPEN_CMD) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        for (int i = 0; i < OPEN_CMD.length; i++) {
            if (v.getId() == OPEN_CMD[i]) {
                startActivity(new Intent(this, DashboardActivity.class).putExtra("openCmd", i));
            }
        }
    }
}
