/*
 * Builds a full-screen image pager. newViewerFragment copies each image's path and the start index
 * into the fragment's arguments. ViewerFragment then turns those arguments into a ViewPager whose
 * adapter inflates one ImageView per page, decodes the file at that page's path and removes the
 * page when the pager drops it. The arguments Bundle is the only state passed between the two, so
 * the fragment can be rebuilt from it.
 */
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.common.ui.gallery.adapter.ImageAdapter;
import app.video.player.common.ui.gallery.adapter.ImageItem;

import java.util.ArrayList;

/**
 * The gallery's fragments.
 */
public class GalleryFragments {

    /** A fragment that pages through images, opening at position, each shown whole. */
    public static Fragment newViewerFragment(ArrayList<ImageItem> images, int position, Context context) {
        // Only the paths go into the Bundle; an empty images list gives a pager with zero pages.
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : images) paths.add(item.getPath());
        Bundle args = new Bundle();
        args.putStringArrayList("paths", paths);
        args.putInt("position", position);
        ViewerFragment fragment = new ViewerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class ViewerFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_gallery_viewer, container, false);
            // Read back under the same "paths" key newViewerFragment wrote; the adapter below
            // closes over this list.
            ArrayList<String> paths = requireArguments().getStringArrayList("paths");
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return paths.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    // instantiateItem returns the ImageView itself as the page's key, so identity
                    // comparison is enough.
                    return view == object;
                }

                @NonNull
                @Override
                public Object instantiateItem(@NonNull ViewGroup pages, int position) {
                    ImageView image = (ImageView) inflater.inflate(R.layout.gallery_viewer_page, pages, false);
                    // Gives each page a name built from its position, for example "3picture" for
                    // page 3, so a shared-element transition can match it to a view with the same
                    // name.
                    ViewCompat.setTransitionName(image, position + "picture");
                    // Decodes with ImageAdapter.decode and 2048 each time the pager creates the
                    // page, so a page that was dropped and revisited is decoded again.
                    image.setImageBitmap(ImageAdapter.decode(paths.get(position), 2048));
                    // ViewPager only shows views the adapter attaches to the container itself.
                    pages.addView(image);
                    return image;
                }

                @Override
                public void destroyItem(@NonNull ViewGroup pages, int position, @NonNull Object object) {
                    // Undoes instantiateItem's addView; the object is the ImageView returned
                    // there.
                    pages.removeView((View) object);
                }
            });
            // Set after the adapter, because the pager needs the page count to move to the start
            // position; ViewPager clamps an index past the end to the last page.
            pager.setCurrentItem(requireArguments().getInt("position"));
            return pager;
        }
    }
}
