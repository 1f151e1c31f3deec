/*
 * Binds FolderItem entries to folder cells showing a cover, a name and a count. A tap reports the
 * folder's path and name to the GalleryListener. Each cover is decoded at bind time by
 * ImageAdapter.decode at about 256 pixels on its longer side.
 */
package app.video.player.common.ui.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.R;

import java.util.ArrayList;

/**
 * The image folders, each with its first image, name and image count; a tap goes to the listener.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {
    /**
     * Holds the list as passed, so changes to it show only after the adapter is notified.
     */
    private final ArrayList<FolderItem> folders;
    private final Context context;
    private final GalleryListener listener;

    public FolderAdapter(ArrayList<FolderItem> folders, Context context, GalleryListener listener) {
        this.folders = folders;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        FolderItem folder = folders.get(position);
        // get(0) requires every folder to have at least one image path; a folder with none throws
        // IndexOutOfBoundsException here.
        holder.cover.setImageBitmap(ImageAdapter.decode(folder.getImagePaths().get(0), 256));
        holder.name.setText(folder.getName());
        // Shows the count field, which counts incrementCount calls and is separate from the size
        // of the image list.
        holder.count.setText(String.valueOf(folder.getCount()));
        // The lambda captures this bind's folder, so a rebind replaces it with the new item.
        holder.itemView.setOnClickListener(v -> listener.onFolderClick(folder.getPath(), folder.getName()));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Looks up the three views once per holder, so binds don't call findViewById.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.folder_cover);
            name = itemView.findViewById(R.id.folder_name);
            count = itemView.findViewById(R.id.folder_count);
        }
    }
}
