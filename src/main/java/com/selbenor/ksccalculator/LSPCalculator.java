/*
 * Hosts the cow and buffalo calculators as two swipeable tabs. onCreate sets the layout and
 * status-bar colour, handleSections builds both fragments and the pager adapter, and two listeners
 * keep the TabLayout and ViewPager in step in both directions. Back and SETValues open other
 * screens without finishing this one.
 */
package com.selbenor.ksccalculator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class LSPCalculator extends AppCompatActivity {
    private SectionsPagerAdapterTabs mSectionsPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CowCalFragment cowCalFragment;
    private BuffCalFragment buffCalFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l_s_p_calculator);
        Window window = getWindow();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setStatusBarColor exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(LSPCalculator.this,R.color.colorPrimary));
        }
        mTabLayout = findViewById(R.id.tabs4);
        mViewPager = findViewById(R.id.vp);
        // Has to run before setAdapter below, which would otherwise receive a null adapter.
        handleSections();
        // One listener moves the tab when the pager is swiped, the other moves the pager when a
        // tab is tapped; the two stay matched only with both.
        mViewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }
    private void handleSections() {
        cowCalFragment = new CowCalFragment();
        buffCalFragment = new BuffCalFragment();
        mSectionsPagerAdapter = new SectionsPagerAdapterTabs(getSupportFragmentManager(), cowCalFragment, buffCalFragment);
    }
    /**
     * Fixed two-page adapter: position 0 is the cow fragment and position 1 the buffalo one, in
     * the order handleSections passes them. With getCount returning 2, the pager asks only for
     * these positions.
     */
    private class SectionsPagerAdapterTabs extends FragmentPagerAdapter {
        private Fragment fragment1, fragment2;

        public SectionsPagerAdapterTabs(FragmentManager fragmentManager, Fragment fragment1, Fragment fragment2) {
            super(fragmentManager);
            this.fragment1 = fragment1;
            this.fragment2 = fragment2;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return fragment1;
                case 1:
                    return fragment2;
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Starts the chooser screen without calling finish, so this activity stays beneath it on the
     * back stack.
     */
    public void Back(View view) {
        startActivity(new Intent(LSPCalculator.this,SelectCalculatorType.class));
    }

    /**
     * Opens SetCowBuffLSP, also leaving this activity on the back stack.
     */
    public void SETValues(View view) {
        startActivity(new Intent(LSPCalculator.this,SetCowBuffLSP.class));
    }
}
