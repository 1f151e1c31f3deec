/*
 * Builds the home screen in one pass of onCreate. First it asks for storage read and write access
 * if either is missing, then it wires each button to start its feature activity. The permission
 * request doesn't block, so the buttons are set up before the user answers. The videos button does
 * the most work: on each tap it gathers every video and serializes the list to JSON for the next
 * screen.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorsavio.videoplayer.downloadervideos.Activity.Download.DownloadActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.Facebook.FacebookActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.Facebook.FacebookDownloadActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.Gallery.ImageGallery_Screen;
import com.dorsavio.videoplayer.downloadervideos.Activity.Video.VideoListActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall.UserNameActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.Whatsapp.WAstatusActivity;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.google.gson.Gson;

import app.prefs.AppPreferences;
import app.prefs.DrawerHelper;
import app.video.player.core.activity.BaseActivity;

/**
 * The home screen: one button for each feature screen.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If either permission is missing, both are requested together.
        if (ContextCompat.checkSelfPermission(this, storage[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, storage[1]) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1, as ImageGallery_Screen's REQUEST_STORAGE_PERMISSION.
            ActivityCompat.requestPermissions(this, storage, 1);
        }
        findViewById(R.id.btn_wa_status).setOnClickListener(v -> startActivity(new Intent(this, WAstatusActivity.class)));
        findViewById(R.id.btn_gallery).setOnClickListener(v -> startActivity(new Intent(this, ImageGallery_Screen.class)));
        // Set to GONE, not disabled, when the preference is off, so it takes no space in the
        // layout; its click listener below is still set.
        findViewById(R.id.btn_video_call).setVisibility(AppPreferences.getIsVideocallShow() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_video_call).setOnClickListener(v -> startActivity(new Intent(this, UserNameActivity.class)));
        // On every tap, DrawerHelper.getAllVideos builds a fresh list and Gson turns it into a
        // JSON string extra, passed with an empty title.
        findViewById(R.id.btn_videos).setOnClickListener(v -> startActivity(new Intent(this, VideoListActivity.class)
                .putExtra(DrawerHelper.EXTRA_TITLE, "").putExtra(DrawerHelper.EXTRA_VIDEOS, new Gson().toJson(DrawerHelper.getAllVideos(this)))));
        findViewById(R.id.btn_download).setOnClickListener(v -> startActivity(new Intent(this, DownloadActivity.class)));
        findViewById(R.id.btn_facebook_download).setOnClickListener(v -> startActivity(new Intent(this, FacebookDownloadActivity.class)));
        findViewById(R.id.btn_facebook).setOnClickListener(v -> startActivity(new Intent(this, FacebookActivity.class)));
    }
}
