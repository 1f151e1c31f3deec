package app.video.player.core.listener;

import java.util.List;

import app.video.player.core.model.VideoData;

/**
 * Told when a video cell is tapped: the list the cell belongs to and its position in it.
 */
public interface ItemListener {
    /**
     * The list is the adapter's own shown list, and position indexes it.
     */
    void onItemClick(List<VideoData> items, int position);
}
