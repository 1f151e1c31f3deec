/*
 * Lets the user choose one of two images, marks the choice with a 7-pixel border, and moves on to
 * VideoCall_Age_Activity after an interstitial. selectedGender starts at 0, meaning nothing is
 * chosen. The next button and the X8 view both refuse to continue, showing a toast, until it is 1
 * or 2. Banner and native ad slots are filled only when their AdConfig flags are on; otherwise
 * they stay invisible. Back shows an exit ad and then finishes.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorsavio.videoplayer.downloadervideos.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.video.player.core.activity.BaseActivity;
import app.prefs.AdConfig;
import app.prefs.DrawerHelper;

public class GenderActivity extends BaseActivity {

    /**
     * 0 means none chosen, 1 means maleImage and 2 means femaleImage.
     */
    public int selectedGender = 0;
    public CircleImageView maleImage, femaleImage;
    public ImageView nextButton, backButton;

    private void initViews() {

        maleImage = findViewById(R.id.eI);
        femaleImage = findViewById(R.id.fI);
        nextButton = findViewById(R.id.Eu);
        backButton = findViewById(R.id.ru);

        LinearLayout bannerFrame = findViewById(R.id.yx);
        LinearLayout bannerPlaceholder = findViewById(R.id.ix);
        LinearLayout bannerSlot = findViewById(R.id.Xw);
        if (AdConfig.bannerEnabled) {
            bannerSlot.setVisibility(View.VISIBLE);
            AdConfig.loadBanner(this, bannerPlaceholder, bannerFrame, bannerSlot, 0, false);
        } else {
            // INVISIBLE, not GONE, so the slot keeps its space in the layout.
            bannerSlot.setVisibility(View.INVISIBLE);
        }

        LinearLayout nativeFrame = findViewById(R.id.xx);
        LinearLayout nativePlaceholder = findViewById(R.id.hx);
        LinearLayout nativeSlot = findViewById(R.id.Ww);
        if (AdConfig.nativeEnabled) {
            nativeSlot.setVisibility(View.VISIBLE);
            AdConfig.loadNativeAd(this, nativePlaceholder, nativeFrame, nativeSlot, 0, false);
        } else {
            nativeSlot.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.VJ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerHelper.openLink(GenderActivity.this);
            }
        });

    }

    /**
     * Uses the views found by initViews, so it must run after it.
     */
    private void setupListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenderActivity.this.onBackPressed();
            }
        });

        // Both borders start at 0 so the screen matches selectedGender 0.
        maleImage.setBorderWidth(0);
        femaleImage.setBorderWidth(0);

        maleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap sets the value and moves the border to the tapped image only.
                GenderActivity.this.selectedGender = 1;
                GenderActivity.this.maleImage.setBorderWidth(7);
                GenderActivity.this.femaleImage.setBorderWidth(0);
            }
        });

        femaleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GenderActivity.this.selectedGender = 2;
                GenderActivity.this.maleImage.setBorderWidth(0);
                GenderActivity.this.femaleImage.setBorderWidth(7);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than 0 counts as chosen; the value itself is not passed to the
                // next screen.
                if (GenderActivity.this.selectedGender != 0) {
                    AdConfig.showInterstitial(GenderActivity.this, new AdConfig.AdCallback() {
                        @Override
                        public void onAdClosed(boolean result) {
                            GenderActivity.this.startActivity(new Intent(GenderActivity.this, VideoCall_Age_Activity.class));
                            // Finishing after the start means back on the age screen does not
                            // return here.
                            GenderActivity.this.finish();
                        }
                    });
                } else {
                    Toast.makeText(GenderActivity.this, "Select Gender", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same check and navigation as the next button, so either view continues.
        findViewById(R.id.X8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GenderActivity.this.selectedGender != 0) {
                    AdConfig.showInterstitial(GenderActivity.this, new AdConfig.AdCallback() {
                        @Override
                        public void onAdClosed(boolean result) {
                            GenderActivity.this.startActivity(new Intent(GenderActivity.this, VideoCall_Age_Activity.class));
                            GenderActivity.this.finish();
                        }
                    });
                } else {
                    Toast.makeText(GenderActivity.this, "Select Gender", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        AdConfig.showExitAd(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean result) {
                GenderActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The views are looked up and listeners attached only after the layout is set.
        setContentView(R.layout.M);
        initViews();
        setupListeners();
    }
}
