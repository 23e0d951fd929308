/*
 * Splash screen that waits five seconds, seeds default calculator constants into SavePrefs when
 * needed, then replaces itself with SelectCalculatorType. The delayed task is posted on handler,
 * the same handler whose queue onDestroy empties.
 */
package com.selbenor.ksccalculator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class MainActivity extends AppCompatActivity {
    SavePrefs sp;
    /**
     * Created on the main thread, so posted tasks run there and can start activities.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Window window = getWindow();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(MainActivity.this,R.color.colorPrimary));
        }
        sp = new SavePrefs(MainActivity.this);
        Log.e("Value",sp.getStr("CowLactosMul","lp"));
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // First launch: store the default multipliers
                if(sp.getStr("CowLactosMul","lp").equals("DNF")){
                    sp.setStr("CowLactosMul","0.55","lp");
                    sp.setStr("CowSolidMul","0.083","lp");
                    sp.setStr("CowProteinMul","0.367","lp");

                    sp.setStr("BuffLactosMul","0.45","lp");
                    sp.setStr("BuffSolidMul","0.076","lp");
                    sp.setStr("BuffProteinMul","0.475","lp");

                    // The CLR constants below use the same numbers as the SNF ones in another
                    // order: 0.21, 0.66, 4 against 4, 0.21, 0.66.
                    sp.setStr("snfFirstValue","4","lp");
                    sp.setStr("snfSecondValue","0.21","lp");
                    sp.setStr("snfThirdValue","0.66","lp");

                    sp.setStr("clrFirstValue","0.21","lp");
                    sp.setStr("clrSecondValue","0.66","lp");
                    sp.setStr("clrThirdValue","4","lp");
                }
                // finish right after starting the next screen takes the splash off the back stack,
                // so pressing Back there does not return here.
                startActivity(new Intent(MainActivity.this,SelectCalculatorType.class) );
                finish();
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early cancels the delayed start of the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
