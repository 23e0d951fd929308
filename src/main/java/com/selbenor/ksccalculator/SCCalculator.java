/*
 * Hosts two calculator pages in a swipeable pager with a tab strip, and lets the user edit six
 * saved formula constants in a full-screen dialog. onCreate builds both fragments through
 * handleSections, then links the TabLayout and ViewPager so each follows the other before the
 * adapter is attached. SETValues reads the constants from the "lp" preferences file through
 * SavePrefs, writes them back on OK and starts a new instance of this screen so the pages are
 * built again from the new values. Back navigation, from the layout button or the system key,
 * finishes this screen and opens SelectCalculatorType.
 */
package com.selbenor.ksccalculator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class SCCalculator extends AppCompatActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Created in onCreate; SETValues uses it to read and write the six constants.
     */
    SavePrefs sp;

    private SectionsPagerAdapterTabs mSectionsPagerAdapter;
    private SNFCalFragment snfCalFragment;
    private CLRCalFragment clrCalFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_c_calculator);

        Window window = this.getWindow();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        sp = new SavePrefs(SCCalculator.this);
        mTabLayout = findViewById(R.id.tabs4);
        mViewPager = findViewById(R.id.vp);
        // Must run before setAdapter below, because it creates mSectionsPagerAdapter; if the order
        // were swapped, the pager would receive null.
        handleSections();
        // The two listeners keep tabs and pages in step in both directions: swiping selects the
        // matching tab, and tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        mViewPager.setAdapter(mSectionsPagerAdapter);

    }

    private void handleSections() {
        snfCalFragment = new SNFCalFragment();
        clrCalFragment = new CLRCalFragment();
        mSectionsPagerAdapter = new SectionsPagerAdapterTabs(getSupportFragmentManager(), snfCalFragment, clrCalFragment);
    }

    /**
     * Serves the two fragments made in handleSections, with the SNF page at position 0 and the CLR
     * page at position 1. The same instances are returned on every call.
     */
    private class SectionsPagerAdapterTabs extends FragmentPagerAdapter {

        private Fragment fragment1, fragment2;

        public SectionsPagerAdapterTabs(FragmentManager fm, Fragment fragment1, Fragment fragment2) {
            super(fm);
            this.fragment1 = fragment1;
            this.fragment2 = fragment2;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return fragment1;
                case 1:
                    return fragment2;
            }
            // Not reached while getCount returns 2, since the pager only requests positions 0 and
            // 1.
            return null;
        }

        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }
    }

    /**
     * Called from the layout. It finishes this screen so it leaves the back stack, then opens the
     * calculator type chooser.
     */
    public void Back(View view) {
        finish();
        startActivity(new Intent(this, SelectCalculatorType.class));
    }


    /**
     * Opens a non-cancelable full-screen dialog filled with the three SNF and three CLR constants.
     * Back presses and outside taps do not close it; only Cancel, or OK after every field passes
     * the check, dismisses it.
     */
    public void SETValues(View v) {
        final Dialog dialog = new Dialog(SCCalculator.this);
        dialog.setContentView(R.layout.custom_add_setting);
        dialog.setCancelable(false);

        WindowManager.LayoutParams lWindowParams = new WindowManager.LayoutParams();
        // Copying the current attributes keeps the dialog window's other settings, so only width
        // and height change to MATCH_PARENT; they are applied after show.
        lWindowParams.copyFrom(dialog.getWindow().getAttributes());
        lWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        lWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        Button btn_ok = dialog.findViewById(R.id.crane_ok);
        Button btn_cancel = dialog.findViewById(R.id.crane_cancel);
        final EditText et_snfF = dialog.findViewById(R.id.et_snfF);
        final EditText et_snfS = dialog.findViewById(R.id.et_snfS);
        final EditText et_snfT = dialog.findViewById(R.id.et_snfT);
        final EditText et_clrF = dialog.findViewById(R.id.et_clrF);
        final EditText et_clrS = dialog.findViewById(R.id.et_clrS);
        final EditText et_clrT = dialog.findViewById(R.id.et_clrT);
        ImageView iv_list = dialog.findViewById(R.id.iv_list);

        // A key that was never saved shows as "DNF", the getStr default.
        et_snfF.setText(sp.getStr("snfFirstValue", "lp"));
        et_snfS.setText(sp.getStr("snfSecondValue", "lp"));
        et_snfT.setText(sp.getStr("snfThirdValue", "lp"));
        et_clrF.setText(sp.getStr("clrFirstValue", "lp"));
        et_clrS.setText(sp.getStr("clrSecondValue", "lp"));
        et_clrT.setText(sp.getStr("clrThirdValue", "lp"));


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because this is an else-if chain, each tap flags only the first empty field; the
                // remaining fields are checked on later taps.
                if (et_snfF.getText().toString().trim().length() == 0)
                    et_snfF.setError("Enter Value");
                else if (et_snfS.getText().toString().trim().length() == 0)
                    et_snfS.setError("Enter Value");
                else if (et_snfT.getText().toString().trim().length() == 0)
                    et_snfT.setError("Enter Value");
                else if (et_clrF.getText().toString().trim().length() == 0)
                    et_clrF.setError("Enter Value");
                else if (et_clrS.getText().toString().trim().length() == 0)
                    et_clrS.setError("Enter Value");
                else if (et_clrT.getText().toString().trim().length() == 0)
                    et_clrT.setError("Enter Value");
                else {
                    // The trimmed text is non-empty here, so substring(0, 1) cannot fail. A
                    // leading dot gets a zero in front, so ".2" is saved as "0.2". The three CLR
                    // values below are saved trimmed, without this step.
                    sp.setStr("snfFirstValue", (et_snfF.getText().toString().trim().substring(0, 1).equals(".") ? "0" + et_snfF.getText().toString().trim() : et_snfF.getText().toString().trim()), "lp");
                    sp.setStr("snfSecondValue", (et_snfS.getText().toString().trim().substring(0, 1).equals(".") ? "0" + et_snfS.getText().toString().trim() : et_snfS.getText().toString().trim()), "lp");
                    sp.setStr("snfThirdValue", (et_snfT.getText().toString().trim().substring(0, 1).equals(".") ? "0" + et_snfT.getText().toString().trim() : et_snfT.getText().toString().trim()), "lp");
                    sp.setStr("clrFirstValue", et_clrF.getText().toString().trim(), "lp");
                    sp.setStr("clrSecondValue", et_clrS.getText().toString().trim(), "lp");
                    sp.setStr("clrThirdValue", et_clrT.getText().toString().trim(), "lp");
                    // The new instance creates the fragments again, so setHint shows the new
                    // constants; the dialog is then closed.
                    startActivity(new Intent(SCCalculator.this, SCCalculator.class));
                    dialog.dismiss();
                }
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        iv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPurchaseDialog("1");
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lWindowParams);
    }

    /**
     * Shows a full-screen image dialog that back presses and outside taps cannot close; only
     * bt_accept dismisses it.
     */
    private void showPurchaseDialog(String url) {
        Dialog dialog = new Dialog(SCCalculator.this);
        dialog.setContentView(R.layout.dialog_image);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        Button bt_accept = dialog.findViewById(R.id.bt_accept);
        bt_accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Replaces the default back handling with the same steps as Back.
     */
    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(this, SelectCalculatorType.class));
    }
}
