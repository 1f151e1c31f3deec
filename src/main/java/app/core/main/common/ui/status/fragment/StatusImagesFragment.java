/*
 * Lists the image files of a fixed status folder under external storage in a three-column grid,
 * and on a tap copies the tapped file into a folder under the shared Downloads folder.
 * onCreateView scans the folder once and keeps only names that isStatus accepts. The adapter draws
 * each cell with thumbnail and sets its click to save. isStatus and thumbnail are the two hooks a
 * subclass overrides to list another kind of file with the same scan, grid and copy.
 */
package app.core.main.common.ui.status.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.prefs.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The images in WhatsApp's status folder; a tap on one saves a copy into the app's download folder.
 */
public class StatusImagesFragment extends Fragment {

    /**
     * The list is built once each time the view is created, so files that arrive later show only
     * when the view is created again. When listFiles returns null, because the folder is missing
     * or unreadable, the list stays empty.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        List<File> statuses = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (files != null) {
            for (File file : files) {
                // The name is lower-cased only for the suffix test, so "A.JPG" passes as "a.jpg"
                // while the File keeps its own case.
                if (isStatus(file.getName().toLowerCase())) {
                    statuses.add(file);
                }
            }
        }
        RecyclerView list = view.findViewById(R.id.status_list);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        list.setAdapter(new StatusAdapter(statuses));
        // The empty view shows only when no file passed the filter.
        view.findViewById(R.id.status_empty).setVisibility(statuses.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Tests the suffix of a name that is already lower case; a subclass overrides it to accept
     * other types.
     */
    protected boolean isStatus(String name) {
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    /**
     * inSampleSize 4 keeps every fourth pixel each way, so a 1080x1920 image decodes as 270x480, a
     * sixteenth of the pixels. A file that can't be decoded gives null, which leaves the cell
     * blank.
     */
    protected Bitmap thumbnail(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * Copies the file byte for byte into Downloads/downloadFolder under the same name, replacing
     * any file already there. A folder that mkdirs could not make shows up as the IOException from
     * opening the output.
     */
    private void save(File file) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils.downloadFolder);
        folder.mkdirs();
        // Try-with-resources closes both streams, on success and on failure.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(new File(folder, file.getName()))) {
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 at the end of the stream, and the > 0 test stops the loop there.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            AppUtils.showToast(requireContext(), "Saved to " + folder.getPath());
        } catch (IOException e) {
            AppUtils.showToast(requireContext(), "Could not save the status");
        }
    }

    /**
     * An inner class, so its calls to thumbnail and save reach the fragment, and through it a
     * subclass's overrides. It holds the list it is given, not a copy.
     */
    private class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<File> statuses;

        StatusAdapter(List<File> statuses) {
            this.statuses = statuses;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The anonymous subclass is needed because ViewHolder is abstract. The root of
            // item_status must be an ImageView, because the bind casts itemView to one.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            File file = statuses.get(position);
            ImageView image = (ImageView) holder.itemView;
            // The thumbnail is decoded again on every bind, including when a recycled cell is
            // rebound.
            image.setImageBitmap(thumbnail(file));
            image.setContentDescription(file.getName());
            // The lambda captures the file of this bind, so a rebind replaces it with the new
            // cell's file.
            image.setOnClickListener(v -> save(file));
        }

        @Override
        public int getItemCount() {
            return statuses.size();
        }
    }
}
