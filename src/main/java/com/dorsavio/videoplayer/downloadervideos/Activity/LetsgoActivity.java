/*
 * Shows the lets-go screen. Its button opens NextActivity when the next-screen preference is set,
 * otherwise StartActivity, and then finishes so that back doesn't return here.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.prefs.AppPreferences;
import app.video.player.core.activity.BaseActivity;

public class LetsgoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letsgo);
        findViewById(R.id.btn_letsgo).setOnClickListener(v -> {
            // The preference is read on each tap, not when the screen is created.
            if (AppPreferences.getNextScreen()) {
                startActivity(new Intent(this, NextActivity.class));
            } else {
                startActivity(new Intent(this, StartActivity.class));
            }
            finish();
        });
    }
}
