/*
 * Hosts the donation report as tabs. onCreate binds the tab strip and pager, sets up the toolbar
 * through the base activity, then attaches a DonationReportPagerAdapter and links the tabs to it.
 * Each resume sends a screen_view analytics event, so returning to this screen counts again.
 */
package br.com.velrerix.presentation.donation.report;

import analytics.AnalyticsEventBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import br.com.velrerix.lagoinha.R;
import br.com.velrerix.presentation.base.activity.BaseOldActivity;

import com.google.android.material.tabs.TabLayout;

import pager.DonationReportPagerAdapter;

public class DonationReportTabsActivity extends BaseOldActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Only the calling activity is needed, because the screen takes no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DonationReportTabsActivity.class));
    }

    public final void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.donation_report_tabs_vpg_content);
    }

    public final void trackScreenView() {
        // The screen name is fixed, so every view of this screen is logged under the same name.
        AnalyticsEventBuilder params = new AnalyticsEventBuilder();
        params.putString("screen_name", "donation_contributions");
        params.send(this, "screen_view");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initViews must run first, because setupViewPager dereferences both viewPager and
        // tabLayout.
        initViews();
        setupToolbar();
        setupViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenView();
    }

    public final void setupViewPager() {
        viewPager.setAdapter(new DonationReportPagerAdapter(getBaseContext(), getSupportFragmentManager(), 1));
        // Builds one tab per adapter page, using the pages' titles, and keeps tab selection and
        // swiping in sync.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_donation_report_tabs;
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.donation_report_tabs_title);
    }
}
