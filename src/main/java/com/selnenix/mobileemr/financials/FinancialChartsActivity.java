package com.selnenix.mobileemr.financials;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnenix.mobileemr.CommonUtils;
import com.selnenix.mobileemr.R;

import claims.ClaimsFragment;
import claims.PracticeProductivityFragment;

/**
 * Financial dashboards: the claims inspector and the practice productivity table, one tab each.
 */
public class FinancialChartsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_charts);

        ViewPager pager = findViewById(R.id.financials_pager);
        pager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.financials_tabs)).setupWithViewPager(pager);
    }

    // back press from action bar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            CommonUtils.saveStateLevel1(this, "");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.saveStateLevel1(this, "FINANCIALS");
    }

    private static class SectionsPagerAdapter extends FragmentPagerAdapter {
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? ClaimsFragment.newInstance(position + 1) : PracticeProductivityFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Claims" : "Productivity";
        }
    }
}
