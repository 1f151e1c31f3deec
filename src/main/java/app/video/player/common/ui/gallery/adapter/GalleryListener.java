package app.video.player.common.ui.gallery.adapter;

import java.util.ArrayList;

/**
 * Taps on the gallery's folder list and image grid.
 */
public interface GalleryListener {
    void onFolderClick(String path, String name);

    /**
     * The holder is passed so the receiver can use its view for the shared element transition.
     */
    void onImageClick(ImageViewHolder holder, int position, ArrayList<ImageItem> images);
}
