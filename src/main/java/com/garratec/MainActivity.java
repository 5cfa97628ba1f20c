package com.garratec;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.garratec.databinding.ActivityMainBinding;

/**
 * The account entry: Login or Sign Up. Guests are sent here to register, and logging out of the
 * patient dashboard comes back here.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        binding.btnLogin.setOnClickListener(this);
        binding.btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnLogin) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (v == binding.btnSignUp) {
            startActivity(new Intent(this, SignupActivity.class));
        }
    }
}
