package com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall;

import android.content.Intent;
import android.os.Bundle;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;

/**
 * The call screen: the local view and an end-call button, which opens the end screen.
 */
public class VideoChatViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat_view);
        // The end screen replaces this one, so back from the end screen does not return to the
        // call.
        findViewById(R.id.end_call).setOnClickListener(v -> {
            startActivity(new Intent(this, VideoCallEndScreen.class));
            finish();
        });
    }
}
