package com.selbenor.ksccalculator;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact screen opened from SelectCalculatorType: the app's name and its version.
 */
public class Contact extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        TextView tv_version = findViewById(R.id.tv_version);
        tv_version.setText("Version " + BuildConfig.VERSION_NAME);
    }
}
