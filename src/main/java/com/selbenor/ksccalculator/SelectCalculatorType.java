/*
 * Home screen that opens the SNF/CLR calculator, the LSP calculator or the contact screen, with a
 * toolbar titled "Home". To quit the app from here, back has to be pressed twice within three
 * seconds.
 */
package com.selbenor.ksccalculator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

public class SelectCalculatorType extends AppCompatActivity {
    /**
     * Set by the first back press and reset by a delayed task, so it marks the window in which a
     * second press exits.
     */
    private boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_calculator_type);
        Window window = this.getWindow();
        // Setting FLAG_FULLSCREEN and then clearing it leaves the window without the flag.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar4);
       setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Home");
        // No up arrow, since this is the top screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }


    public void CLRSNFCal(View view) {
        startActivity(new Intent(SelectCalculatorType.this, SCCalculator.class));
    }

    public void LSPCal(View view) {
        startActivity(new Intent(SelectCalculatorType.this, LSPCalculator.class));
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: finishAffinity closes this task's activities, then
        // System.exit(0) ends the process.
        if (exit) {
            finishAffinity();
            System.exit(0);
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            // After 3 * 1000 = 3000 ms the flag clears, so a later press shows the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    public void Contact(View view) {
        startActivity(new Intent(SelectCalculatorType.this,Contact.class));

    }
}
