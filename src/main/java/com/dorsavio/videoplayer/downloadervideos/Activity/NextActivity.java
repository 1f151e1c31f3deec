/*
 * Shows the next screen. Its button opens StartActivity and finishes this screen, so pressing back
 * from the start screen doesn't come back here.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;

public class NextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        });
    }
}
