/*
 * Holds one grid cell and looks up its gallery_image ImageView once, when the holder is made, so
 * binding code can set the picture directly.
 */
package app.video.player.common.ui.gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.R;

/**
 * One cell of the image grid.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.gallery_image);
    }
}
