/*
 * Shows a screen of platform buttons and hosts banner and native ads loaded when it is created. A
 * tap on a platform button goes through an interstitial ad, then opens
 * ImageAndVideoListingActivity with the chosen platform's name. The on-screen back button and the
 * system back action share one exit path, which waits for an exit ad before closing the screen.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;
import app.prefs.AdConfig;
import app.prefs.DrawerHelper;

public class DownloadActivity extends BaseActivity {
    public ImageView backButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView whatsappButton;
    public ImageView twitterButton;
    public ImageView tiktokButton;
    public ImageView sharechatButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.F);

        setupViews();
        // Must run after setupViews, because the listeners are attached to button fields that
        // setupViews assigns; in the other order those fields are still null and this call throws.
        setupClickListeners();
    }

    private void setupViews() {
        // Drawer
        RelativeLayout drawerButton = findViewById(R.id.VJ);
        drawerButton.setOnClickListener(v -> DrawerHelper.openLink(this));

        // Platform buttons
        facebookButton = findViewById(R.id.wu);
        instagramButton = findViewById(R.id.Cu);
        whatsappButton = findViewById(R.id.Qu);
        twitterButton = findViewById(R.id.Nu);
        tiktokButton = findViewById(R.id.Mu);
        sharechatButton = findViewById(R.id.Ku);
        backButton = findViewById(R.id.ru);

        // Ads
        LinearLayout bannerFrame = findViewById(R.id.yx);
        AdConfig.loadBanner(this, findViewById(R.id.ix), bannerFrame, findViewById(R.id.Xw), 0, false);
        LinearLayout nativeFrame = findViewById(R.id.xx);
        AdConfig.loadNativeAd(this, findViewById(R.id.hx), nativeFrame, findViewById(R.id.Ww), 0, false);
    }

    private void setupClickListeners() {
        // Routes the on-screen back button through the overridden onBackPressed, so both ways of
        // leaving show the exit ad.
        backButton.setOnClickListener(v -> onBackPressed());

        // SINGLE listener for each platform
        instagramButton.setOnClickListener(v -> openPlatform("INSTAGRAM"));
        facebookButton.setOnClickListener(v -> openPlatform("FACEBOOK"));
        whatsappButton.setOnClickListener(v -> openPlatform("WHATSAPP"));
        twitterButton.setOnClickListener(v -> openPlatform("TWITTER"));
        tiktokButton.setOnClickListener(v -> openPlatform("TIKTOK"));
        sharechatButton.setOnClickListener(v -> openPlatform("SHARECHAT"));
    }

    private void openPlatform(String platformName) {
        AdConfig.showInterstitial(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean adShown) {
                // The flag adShown is ignored, so the listing opens whether or not an ad appeared.
                // For example, the Instagram button passes "INSTAGRAM" as the "Name" extra.
                startActivity(new Intent(DownloadActivity.this, ImageAndVideoListingActivity.class)
                        .putExtra("Name", platformName));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Exit with ad
        AdConfig.showExitAd(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean adShown) {
                // The screen closes only once the ad callback fires, not when back is pressed.
                finish();
            }
        });
    }
}
