package app.core.main.common.ui.status.fragment;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.File;

/**
 * The videos in WhatsApp's status folder; a tap on one saves a copy into the app's download folder.
 */
public class StatusVideosFragment extends StatusImagesFragment {

    @Override
    protected boolean isStatus(String name) {
        // Receives the lowercased name, so only .mp4 and .3gp files in any letter case are listed.
        return name.endsWith(".mp4") || name.endsWith(".3gp");
    }

    @Override
    protected Bitmap thumbnail(File file) {
        // ThumbnailUtils returns null when no frame can be read.
        return ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
    }
}
