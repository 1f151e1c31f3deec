/*
 * An end screen with rate, home and play-again actions, plus banner and native ads when their
 * flags are on. onCreate binds the views and loads ads in initViews, then setListeners attaches
 * handlers to the views bound there. Play shows an interstitial and then opens
 * VideoChatViewActivity, replacing this screen. Home reuses the back handling, so both go through
 * the exit ad before finishing. Two drawer buttons open the same drawer link.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.video.player.core.activity.BaseActivity;
import app.prefs.AdConfig;
import app.prefs.DrawerHelper;
import com.dorsavio.videoplayer.downloadervideos.R;

public class VideoCallEndScreen extends BaseActivity {
    public LinearLayout rateUs;
    public ImageView play_btn;
    public ImageView home_btn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d0);
        initViews();
        // setListeners must follow initViews, because rateUs, play_btn and home_btn are assigned
        // only in initViews.
        setListeners();
    }
    private void initViews() {
        rateUs = findViewById(R.id.ox);
        play_btn = findViewById(R.id.Ju);
        home_btn = findViewById(R.id.yu);

        LinearLayout bannerFrame = findViewById(R.id.yx);
        LinearLayout bannerPlaceholder = findViewById(R.id.ix);
        LinearLayout bannerSlot = findViewById(R.id.Xw);
        if (AdConfig.bannerEnabled) {
            bannerSlot.setVisibility(View.VISIBLE);
            AdConfig.loadBanner(this, bannerPlaceholder, bannerFrame, bannerSlot, 0, false);
        } else {
            bannerSlot.setVisibility(View.INVISIBLE);
        }

        LinearLayout nativeFrame = findViewById(R.id.xx);
        LinearLayout nativePlaceholder = findViewById(R.id.hx);
        LinearLayout nativeSlot = findViewById(R.id.Ww);
        // When the flag is off, the native slot is set INVISIBLE rather than GONE, so it keeps its
        // place in the layout.
        if (AdConfig.nativeEnabled) {
            nativeSlot.setVisibility(View.VISIBLE);
            AdConfig.loadNativeAd(this, nativePlaceholder, nativeFrame, nativeSlot, 0, false);
        } else {
            nativeSlot.setVisibility(View.INVISIBLE);
        }

    }

    private void setListeners() {
        final RelativeLayout drawerBtn = findViewById(R.id.VJ);
        drawerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerHelper.openLink(VideoCallEndScreen.this);
            }
        });

        // This second button runs exactly the same action as the first drawer button.
        final RelativeLayout drawerBtn2 = findViewById(R.id.WJ);
        drawerBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerHelper.openLink(VideoCallEndScreen.this);
            }
        });

        rateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store page through an ACTION_VIEW intent without finishing this
                // screen, so returning from the store lands back here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dorsavio.videoplayer.downloadervideos"));
                startActivity(intent);
            }
        });

        home_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Home goes through onBackPressed, so it shows the same exit ad and closes the
                // screen the same way the system back action does.
                onBackPressed();
            }
        });

        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig.showInterstitial(VideoCallEndScreen.this,new AdConfig.AdCallback()
                {
                    @Override
                    public void onAdClosed(boolean isShown) {
                        // This runs only after the interstitial reports closed, whatever isShown
                        // is; finish keeps this end screen out of the back stack of the new call
                        // screen.
                        Intent intent = new Intent(VideoCallEndScreen.this, VideoChatViewActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }


    @Override
    public void onBackPressed() {
        // finish is called only from the callback, and super.onBackPressed is never used, so the
        // screen closes only after the exit ad flow ends.
        AdConfig.showExitAd(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean isShown) {
                finish();
            }
        });
    }

}
