/*
 * Shows saved status media in two tabs, images and videos, backed by a ViewPager and a TabLayout.
 * onCreate inflates the layout, then wires views, ads and buttons, then builds the pager. A banner
 * ad is loaded only when AdConfig enables it. Both the on-screen back button and the system back
 * go through an interstitial ad call, and the activity finishes in that call's callback.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Whatsapp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;
import app.core.main.common.ui.status.fragment.StatusImagesFragment;
import app.core.main.common.ui.status.fragment.StatusVideosFragment;
import app.prefs.AdConfig;
import app.prefs.AppUtils;
import app.prefs.DrawerHelper;

import java.util.ArrayList;
import java.util.List;

public class WAstatusActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton, whatsappButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i0);
        // Must run before setupTabs, which uses the backButton and viewPager fields assigned here.
        setupViews();
        setupTabs();
    }

    private void setupViews() {

        RelativeLayout menu = findViewById(R.id.VJ);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerHelper.openLink(WAstatusActivity.this);
            }
        });

        tabLayout = findViewById(R.id.BQ);
        viewPager = findViewById(R.id.DW);
        backButton = findViewById(R.id.ru);
        whatsappButton = findViewById(R.id.Gu);
        LinearLayout banner_container = findViewById(R.id.yx);
        LinearLayout layPlaceholder = findViewById(R.id.ix);
        LinearLayout adContainer = findViewById(R.id.Xw);

        // With banners off, the container is hidden, so no space is reserved and no load is
        // attempted.
        if (AdConfig.bannerEnabled) {
            adContainer.setVisibility(View.VISIBLE);
            AdConfig.loadBanner(this, layPlaceholder, banner_container, adContainer, 0, false);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the external app named by this package id through AppUtils.
                AppUtils.openApp(WAstatusActivity.this, "com.whatsapp");
            }
        });
    }

    private void setupTabs() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen button through the same interstitial-then-finish path as
                // the system back key.
                onBackPressed();
            }
        });

        setupViewPager(viewPager);
        // Runs after the adapter is set, so the tabs are built from getPageTitle, giving the
        // labels Images and Videos.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // Behavior value 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab's
        // fragment reaches the resumed state.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), 1);
        // Insertion order fixes tab order: Images at index 0, Videos at index 1.
        adapter.addFragment(new StatusImagesFragment(), "Images");
        adapter.addFragment(new StatusVideosFragment(), "Videos");
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps both fragments created while switching tabs.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Fragments and titles live in parallel lists. addFragment appends to both, so the lists stay
     * index-aligned. getItem() and getPageTitle() throw IndexOutOfBoundsException for a position past the end.
     */
    public class FragmentTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Drives the tab count, so tabs exist only for fragments added before the adapter is
            // attached.
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs only when the ad helper invokes the callback, and it ignores the isClose
        // value.
        AdConfig.showInterstitial(this, isClose -> finish());
    }

}
