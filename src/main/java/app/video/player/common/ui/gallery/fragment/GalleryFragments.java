package app.video.player.common.ui.gallery.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.common.ui.gallery.adapter.ImageAdapter;
import app.video.player.common.ui.gallery.adapter.ImageItem;

import java.util.ArrayList;

/**
 * The gallery's fragments.
 */
public class GalleryFragments {

    /** A fragment that shows the image at position whole. */
    public static Fragment newViewerFragment(ArrayList<ImageItem> images, int position, Context context) {
        Bundle args = new Bundle();
        args.putString("path", images.get(position).getPath());
        args.putInt("position", position);
        ViewerFragment fragment = new ViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class ViewerFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_gallery_viewer, container, false);
            ImageView image = view.findViewById(R.id.viewer_image);
            ViewCompat.setTransitionName(image, requireArguments().getInt("position") + "picture");
            image.setImageBitmap(ImageAdapter.decode(requireArguments().getString("path"), 2048));
            return view;
        }
    }
}
