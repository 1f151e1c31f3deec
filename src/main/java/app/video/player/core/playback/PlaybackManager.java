package app.video.player.core.playback;

import com.dorsavio.videoplayer.downloadervideos.Player.videoService.VideoService;

import java.util.ArrayList;
import java.util.List;

import app.video.player.core.model.VideoData;

/**
 * The app's one playback state: the bound service's player, the playlist, the video to play and
 * where to start it, and whether the player screen is showing.
 */
public class PlaybackManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PlaybackManager instance;

    /**
     * Null until set from the bound service. While it is null, isPlaying reports false.
     */
    public VideoService.VideoPlayer player;
    public List<VideoData> playlist = new ArrayList<>();
    public VideoData currentVideo;
    public long position;
    /**
     * Set by PlayVideoActivity from its creation until its destruction.
     */
    public boolean playerVisible;

    public static PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public VideoData getCurrentVideo() {
        return currentVideo;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopNotification() {
        player.stopNotification();
    }
}
