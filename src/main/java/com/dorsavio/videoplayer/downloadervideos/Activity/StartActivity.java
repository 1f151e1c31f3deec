package com.dorsavio.videoplayer.downloadervideos.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.dorsavio.videoplayer.downloadervideos.Activity.Download.DownloadActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.Facebook.FacebookActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.Facebook.FacebookDownloadActivity;
import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;

/**
 * The home screen: one button for each feature screen.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_download).setOnClickListener(v -> startActivity(new Intent(this, DownloadActivity.class)));
        findViewById(R.id.btn_facebook_download).setOnClickListener(v -> startActivity(new Intent(this, FacebookDownloadActivity.class)));
        findViewById(R.id.btn_facebook).setOnClickListener(v -> startActivity(new Intent(this, FacebookActivity.class)));
    }
}
