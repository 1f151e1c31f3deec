package app.video.player.common.ui.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.R;

import java.util.ArrayList;

/**
 * The grid of a folder's images; a tap goes to the listener with the cell, its position and the list.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private final ArrayList<ImageItem> images;
    private final Context context;
    private final GalleryListener listener;

    public ImageAdapter(ArrayList<ImageItem> images, Context context, GalleryListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    /** Decodes the image file scaled down to about size pixels on its longer side. */
    public static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // For example, 4000x3000 with size 256 gives 15. The decoder rounds down to a power of
        // two, 8, giving 500x375. Images under the size, and unreadable files whose width and
        // height come back as -1, get 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / size);
        options.inJustDecodeBounds = false;
        // Null when the file cannot be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.imageView.setImageBitmap(decode(images.get(position).getPath(), 256));
        // The viewer fragment's image takes the same name, for the shared element transition.
        ViewCompat.setTransitionName(holder.imageView, position + "picture");
        // Asks for the position at tap time, since rows may have moved since binding. It is -1
        // when the row is no longer in the adapter.
        holder.itemView.setOnClickListener(v -> listener.onImageClick(holder, holder.getAdapterPosition(), images));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
