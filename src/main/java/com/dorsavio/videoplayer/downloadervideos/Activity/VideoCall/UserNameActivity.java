/*
 * Collects a name on a form screen, fills the banner and native ad slots when their flags are on,
 * and moves to GenderActivity after an interstitial ad closes. onCreate inflates the layout, then
 * initViews binds the views and loads ads, then setListeners attaches click handlers to the views
 * bound there. Two separate controls run the same name check and navigation. Leaving the screen,
 * by the back button or the system back action, goes through an exit ad before the activity
 * finishes.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.video.player.core.activity.BaseActivity;
import app.prefs.AdConfig;
import app.prefs.DrawerHelper;
import com.dorsavio.videoplayer.downloadervideos.R;

public class UserNameActivity extends BaseActivity {
    public ImageView back_btn;
    public EditText enter_name;
    public ImageView next_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b0);
        // initViews has to run before setListeners, because the listeners use back_btn, enter_name
        // and next_btn, which are only assigned in initViews; in the other order,
        // setOnClickListener would throw a NullPointerException.
        initViews();
        setListeners();
    }



    private void initViews() {
        back_btn = findViewById(R.id.ru);
        enter_name = findViewById(R.id.Uj);
        next_btn = findViewById(R.id.Eu);


        LinearLayout bannerFrame = findViewById(R.id.yx);
        LinearLayout bannerPlaceholder = findViewById(R.id.ix);
        LinearLayout bannerSlot = findViewById(R.id.Xw);
        // A slot is shown and filled only when its flag is on; otherwise INVISIBLE hides it but
        // keeps its space in the layout, where GONE would collapse it.
        if (AdConfig.bannerEnabled) {
            bannerSlot.setVisibility(View.VISIBLE);
            AdConfig.loadBanner(this, bannerPlaceholder, bannerFrame, bannerSlot, 0, false);
        } else {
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

        final RelativeLayout drawerBtn = findViewById(R.id.VJ);
        drawerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerHelper.openLink(UserNameActivity.this);
            }
        });

    }

    private void setListeners() {
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked: the text is not trimmed, so a name of just spaces,
                // such as " ", passes.
                if (!enter_name.getText().toString().isEmpty()) {
                    AdConfig.showInterstitial(UserNameActivity.this,new AdConfig.AdCallback()
                    {
                        @Override
                        public void onAdClosed(boolean isShown) {
                            // Navigation waits for onAdClosed and ignores isShown, so it runs
                            // whether or not an ad was shown; finish removes this screen, so
                            // pressing back from GenderActivity does not return here.
                            Intent intent = new Intent(UserNameActivity.this, GenderActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                } else {
                    // On empty input no ad is shown and nothing navigates; the field takes focus
                    // and shows an inline error instead.
                    enter_name.requestFocus();
                    enter_name.setError("Please Enter Name ");
                }
            }
        });




        // A second control with the same logic as next_btn; any change to the check or the target
        // screen has to be made in both handlers.
        findViewById(R.id.X8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!enter_name.getText().toString().isEmpty()) {
                    AdConfig.showInterstitial(UserNameActivity.this,new AdConfig.AdCallback()
                    {
                        @Override
                        public void onAdClosed(boolean isShown) {
                            Intent intent = new Intent(UserNameActivity.this, GenderActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });

                } else {
                    enter_name.requestFocus();
                    enter_name.setError("Please Enter Name ");
                }
            }
        });
    }



    @Override
    public void onBackPressed() {

        // finish runs only inside the ad callback, and super.onBackPressed is never called, so the
        // screen closes only once the exit ad flow reports that it has closed.
        AdConfig.showExitAd(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean isShown) {
                finish();
            }
        });
    }


}
