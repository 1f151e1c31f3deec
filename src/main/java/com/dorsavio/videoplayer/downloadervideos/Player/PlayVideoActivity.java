/*
 * Attaches PlaybackManager's shared player to this screen's SurfaceView while the surface exists,
 * and detaches it when the surface goes away. It sets playerVisible for the activity's lifetime
 * and resets the player only when the activity is really finishing.
 */
package com.dorsavio.videoplayer.downloadervideos.Player;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;
import app.video.player.core.playback.PlaybackManager;

/**
 * The player screen: shows PlaybackManager's current video on a surface while the bound player
 * plays it; leaving the screen stops the playback.
 */
public class PlayVideoActivity extends BaseActivity implements SurfaceHolder.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        // getCurrentVideo() must already be non-null here, because the title line right after
        // reads its name.
        PlaybackManager.getInstance().playerVisible = true;
        ((TextView) findViewById(R.id.play_title)).setText(PlaybackManager.getInstance().getCurrentVideo().getName());
        ((SurfaceView) findViewById(R.id.play_surface)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The player may not be bound yet; in that case nothing is attached to this surface.
        if (PlaybackManager.getInstance().player != null) {
            PlaybackManager.getInstance().player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (PlaybackManager.getInstance().player != null) {
            // Detaches the display before the surface is released.
            PlaybackManager.getInstance().player.setDisplay(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlaybackManager.getInstance().playerVisible = false;
        // A rotation recreates the activity with isFinishing false, so the player keeps its state;
        // only a real exit resets it.
        if (isFinishing() && PlaybackManager.getInstance().player != null) {
            PlaybackManager.getInstance().player.reset();
        }
    }
}
