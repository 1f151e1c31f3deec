/*
 * Shows VideoData cells with two view types and keeps two lists: the full copy and the list
 * currently shown, which the filter swaps out. Binding makes each thumbnail from the file path on
 * the spot, gives the shared ad view to null entries, and sets tap and long-press handlers that
 * cast the context to ItemListener and DialogListener, so the host must implement both. A
 * confirmed delete acts in a fixed order: the file, then the media store row, then the listener,
 * then both lists, then the removal animation.
 */
package app.video.player.core.activity.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.prefs.AdConfig;
import app.video.player.core.listener.DialogListener;
import app.video.player.core.listener.ItemListener;
import app.video.player.core.model.VideoData;

/**
 * Grid cells of videos (thumbnail, name, length); a null entry is the list's ad cell. A tap plays
 * the video through the context's ItemListener; a long press asks to delete its file and tells
 * the context's DialogListener. getFilter() narrows the cells to names holding the query.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final Context context;
    /**
     * Every entry from construction, null ad slots included; filtering reads it and never changes
     * it, and only a delete removes from it.
     */
    private final List<VideoData> allVideos;
    /**
     * The list cells are drawn from: the same object as allVideos until a filter runs, then the
     * filter's own result list.
     */
    private List<VideoData> videos;

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Both the query and the names are lower-cased, so matching ignores case; for example
            // "cat" matches "My_Cat.mp4".
            String query = constraint.toString().trim().toLowerCase();
            List<VideoData> found = new ArrayList<>();
            for (VideoData video : allVideos) {
                // Null ad slots are skipped, so a filtered list never holds an ad cell.
                if (video != null && video.getName().toLowerCase().contains(query)) {
                    found.add(video);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the new list; allVideos stays whole, so a later, broader query can bring
            // entries back.
            videos = (List<VideoData>) results.values;
            notifyDataSetChanged();
        }
    };

    public VideoAdapter(Context context, List<VideoData> videos) {
        this.context = context;
        // Copied, so deletions made here leave the caller's list as it was.
        this.allVideos = new ArrayList<>(videos);
        // Same object, so until a filter runs confirmDelete's two removes act on one list, and the
        // second finds nothing to remove.
        this.videos = allVideos;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a null entry, the ad slot; every video entry is type 0.
        return videos.get(position) == null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ad slot is a bare FrameLayout made in code for showAd to fill; video cells inflate
        // item_video.
        View view = viewType == 1 ? new FrameLayout(context)
                : LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; the views are
        // looked up by id on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The thumbnail is made synchronously from the file on every bind, and the duration is
        // turned from milliseconds into seconds; for example 95000 shows as "01:35".
        final VideoData video = videos.get(position);
        // Ad slot: nothing else to bind, and no click handlers are set on it.
        if (video == null) {
            showAd((ViewGroup) holder.itemView);
            return;
        }
        ((ImageView) holder.itemView.findViewById(R.id.video_thumb)).setImageBitmap(
                ThumbnailUtils.createVideoThumbnail(video.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));
        ((TextView) holder.itemView.findViewById(R.id.video_name)).setText(video.getName());
        ((TextView) holder.itemView.findViewById(R.id.video_duration)).setText(DateUtils.formatElapsedTime(video.getDuration() / 1000));
        // Sends the list currently shown and the holder's current position, so the index matches
        // the screen after a filter or delete; an unfiltered list may still contain null ad slots.
        holder.itemView.setOnClickListener(v -> ((ItemListener) context).onItemClick(videos, holder.getAdapterPosition()));
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(v -> {
            confirmDelete(video);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    // The list's ad view is kept once per list and moved into the cell that shows it.
    private void showAd(ViewGroup cell) {
        // The first time, the shared list is seeded with AdConfig.listAd; after that its first
        // entry is reused.
        if (AdConfig.listAdViews.isEmpty()) {
            AdConfig.listAdViews.add(AdConfig.listAd);
        }
        View ad = AdConfig.listAdViews.get(0);
        // A view can have only one parent, so it is taken out of whichever cell held it before
        // adding it here.
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        cell.addView(ad);
    }

    private void confirmDelete(final VideoData video) {
        new AlertDialog.Builder(context)
                .setTitle(video.getName())
                .setMessage("Delete this video?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    new File(video.getPath()).delete();
                    // Removes the media store row whose DATA column equals the path, whatever the
                    // file delete returned.
                    context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Video.Media.DATA + "=?", new String[]{video.getPath()});
                    ((DialogListener) context).onItemRemoved(video);
                    // Read from the shown list before anything is removed, because that is the
                    // list the RecyclerView is displaying.
                    int position = videos.indexOf(video);
                    allVideos.remove(video);
                    videos.remove(video);
                    // Animates only this row out instead of rebinding the whole list.
                    notifyItemRemoved(position);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
