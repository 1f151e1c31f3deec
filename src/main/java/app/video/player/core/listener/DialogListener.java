package app.video.player.core.listener;

import app.video.player.core.model.VideoData;

/**
 * Told when the user has confirmed the delete dialog and the video's file is gone.
 */
public interface DialogListener {
    /**
     * Called after the file and its media row are deleted, before the cell leaves the list.
     */
    void onItemRemoved(VideoData video);
}
