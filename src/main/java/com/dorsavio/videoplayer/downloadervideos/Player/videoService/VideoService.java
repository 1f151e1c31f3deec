/*
 * Starts in the foreground from onCreate with a low-importance notification and gives one
 * VideoPlayer to in-process clients through LocalBinder. Each time the player is prepared it reads
 * the path from PlaybackManager, so callers must set the current video there first. The player is
 * released when the service is destroyed.
 */
package com.dorsavio.videoplayer.downloadervideos.Player.videoService;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dorsavio.videoplayer.downloadervideos.R;

import java.io.IOException;

import app.video.player.core.playback.PlaybackManager;

/**
 * Foreground service that owns the video player, so playback lives as long as the app binds it.
 */
public class VideoService extends Service {
    private static final String CHANNEL = "video_playback";

    /**
     * One player for the service's whole lifetime; every binder returns this same instance.
     */
    private final VideoPlayer player = new VideoPlayer();

    public class LocalBinder extends Binder {
        public VideoPlayer getPlayer() {
            return player;
        }
    }

    /** A MediaPlayer that plays PlaybackManager's current video. */
    public class VideoPlayer extends MediaPlayer {

        /**
         * prepare() is synchronous, so this blocks the calling thread until the file is ready; an
         * IOException is only printed, which leaves the player unprepared.
         */
        public void prepare(long position, boolean playWhenReady) {
            try {
                // reset puts the player back in the idle state that setDataSource needs, dropping
                // any earlier video.
                reset();
                setDataSource(PlaybackManager.getInstance().getCurrentVideo().getPath());
                prepare();
                // The millisecond position is narrowed to int; for example, 90000 seeks to 1:30.
                seekTo((int) position);
                if (playWhenReady) {
                    start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public void play() {
            start();
        }

        public void stopNotification() {
            // true also removes the notification; the service itself keeps running.
            stopForeground(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from Android 8.0 (O) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, "Video playback", NotificationManager.IMPORTANCE_LOW));
        }
        // startForeground needs a non-zero notification id, here 1.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.mipmap.a)
                .setContentTitle(getString(R.string.D))
                .setContentText("Video player")
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder, but every one returns the same player.
        return new LocalBinder();
    }

    @Override
    public void onDestroy() {
        // Frees the native player before the service goes away; it can't be used after this.
        player.release();
        super.onDestroy();
    }
}
