/*
 * Shows the images of one folder in a four-column grid and opens a full-screen viewer fragment
 * when one is tapped. onCreate reads the folder name and path from the launching intent and loads
 * the matching MediaStore images through loadImages. It stores their count in AppUtils.imageCount
 * and binds them to an ImageAdapter that reports taps back to this activity as its
 * GalleryListener. A tap waits for the interstitial callback, then pushes the viewer onto the back
 * stack in fragment_container. Back pops that viewer first and leaves the activity only through
 * the exit-ad callback.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Gallery;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.transition.Fade;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;
import app.video.player.common.ui.gallery.fragment.GalleryFragments;
import app.video.player.common.ui.gallery.adapter.GalleryListener;
import app.video.player.common.ui.gallery.adapter.ImageAdapter;
import app.video.player.common.ui.gallery.adapter.ImageItem;
import app.video.player.common.ui.gallery.adapter.ImageViewHolder;
import app.prefs.AdConfig;
import app.prefs.AppUtils;

import java.util.ArrayList;

public class ImageDisplay extends BaseActivity implements GalleryListener {

    public TextView folderTitle;

    public ProgressBar progressBar;
    public ArrayList<ImageItem> images;
    public RecyclerView recyclerView;
    /**
     * Static, so every instance shares it; each onCreate replaces it with a manager bound to the
     * new activity.
     */
    public static GridLayoutManager gridLayoutManager;
    public LayoutAnimationController layoutAnimation;
    /**
     * Grid column count; being static, a new value applies to any grid built by a later onCreate.
     */
    public static int columnCount = 4;
    public String folderPath;
    public String selectedFolder = "";
    public ImageAdapter adapter;
    public LinearLayout backButton;

    public FrameLayout fragmentContainer;

    public Integer[] pageSizes = {6, 12, 18, 24};
    public int currentPage = 0;
    public int lastPosition = 0;

    public ArrayList<ImageItem> selectedItems = new ArrayList<>();


    /**
     * Back first closes an open image viewer. Leaving waits for the ad callback. The count reset,
     * the folder reset and finish() run only once the interstitial closes, whether or not an ad
     * was shown.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        AdConfig.showExitAd(
                ImageDisplay.this,
                new AdConfig.AdCallback() {
                    @Override
                    public void onAdClosed(boolean adshown) {
                        AppUtils.imageCount = 0;
                        selectedFolder = "";
                        finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);

        fragmentContainer = findViewById(R.id.fragment_container);
        backButton = findViewById(R.id.back_layout);

        folderTitle = findViewById(R.id.folder_title);
        layoutAnimation =
                AnimationUtils.loadLayoutAnimation(ImageDisplay.this, R.anim.layout_animation);


        // These extra keys must match the ones ImageGallery_Screen.onFolderClick puts into the
        // intent.
        folderTitle.setText(getIntent().getStringExtra("folderName"));
        folderPath = getIntent().getStringExtra("folderPath");

        LinearLayout bannerLayout = findViewById(R.id.banner_layout);
        LinearLayout bannerSlot = findViewById(R.id.test_layout);
        LinearLayout admobContainer = findViewById(R.id.admob_container);
        AdConfig.loadBanner(
                ImageDisplay.this, admobContainer,
                bannerLayout, bannerSlot, 0, false);



        images = new ArrayList<>();

        recyclerView = findViewById(R.id.image_recycler);
        gridLayoutManager = new GridLayoutManager(this, columnCount);

        progressBar = findViewById(R.id.progress_bar);

        backButton.setOnClickListener(view -> {
            onBackPressed();
        });

        // images was set to a fresh empty list just above, so this branch runs on every onCreate.
        if (images.isEmpty()) {
            // loadImages runs synchronously on the main thread, so the bar is shown and hidden
            // within this same call.
            progressBar.setVisibility(View.VISIBLE);
            images = loadImages(folderPath);
            // This count is shared through AppUtils and is set back to 0 when the activity exits
            // through onBackPressed.
            AppUtils.imageCount = images.size();


            // The activity is passed as the GalleryListener, so taps on grid items arrive in
            // onImageClick.
            adapter = new ImageAdapter(images, ImageDisplay.this, ImageDisplay.this);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.invalidateItemDecorations();
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutAnimation(layoutAnimation);

            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Returns one ImageItem per MediaStore image whose DATA path contains folder_path, with name,
     * path and size set, in the reverse of the cursor's order. The pattern wraps the path in '%',
     * so '/sdcard/DCIM/Camera/' also matches '/sdcard/DCIM/Camera/x/b.jpg' in a subfolder. Any
     * exception is caught and printed, for example a null cursor or an empty result failing on the
     * first getString. The list built so far is then returned unreversed, which is empty when no
     * row was read.
     */
    public ArrayList<ImageItem> loadImages(String folder_path) {
        ArrayList<ImageItem> images = new ArrayList<>();
        Uri uri;
        Cursor cursor;

        int column_index_folder_name;
        int column_index_data, column_index_folder_size;
        String absolutePathOfImage;

        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE};

        cursor = getContentResolver().query(uri, projection, MediaStore.Images.Media.DATA + " like ? ", new String[]{"%" + folder_path + "%"}, null);

        try {
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            column_index_folder_size = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);

            cursor.moveToFirst();

            do {
                ImageItem item = new ImageItem();
                item.setName(cursor.getString(column_index_folder_name));
                absolutePathOfImage = cursor.getString(column_index_data);
                item.setPath(absolutePathOfImage);
                // The size is kept as the string form of the SIZE column.
                item.setSize(cursor.getString(column_index_folder_size));
                images.add(item);

            } while (cursor.moveToNext());

            // Closed here on success; the catch block closes it when reading fails.
            cursor.close();

            ArrayList<ImageItem> reSelection = new ArrayList<ImageItem>();

            // Copies back to front, so cursor rows A, B, C become C, B, A.
            for (int i = images.size() - 1; i > -1; i--) {
                reSelection.add(images.get(i));
            }

            images = reSelection;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }
        return images;
    }

    /**
     * Same steps as loadImages, run over the video table. It returns one item per video whose path
     * contains folder_path_video, reversed from cursor order. On failure it catches the exception
     * and returns the list built so far.
     */
    public ArrayList<ImageItem> loadVideos(String folder_path_video) {
        ArrayList<ImageItem> videos = new ArrayList<>();
        Uri uri;
        Cursor cursor;

        int column_index_folder_name_video;
        int column_index_data_video, column_index_folder_size_video;
        String absolutePathOfVideo;

        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projectionVideo = {MediaStore.MediaColumns.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE};

        cursor = getContentResolver().query(uri, projectionVideo, MediaStore.Video.Media.DATA + " like ? ", new String[]{
                "%" + folder_path_video + "%"
        }, null);

        try {
            column_index_data_video = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name_video = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
            column_index_folder_size_video = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);

            cursor.moveToFirst();

            do {
                ImageItem itemVideo = new ImageItem();
                itemVideo.setName(cursor.getString(column_index_folder_name_video));
                absolutePathOfVideo = cursor.getString(column_index_data_video);
                itemVideo.setPath(absolutePathOfVideo);
                itemVideo.setSize(cursor.getString(column_index_folder_size_video));
                videos.add(itemVideo);
            } while (cursor.moveToNext());
            cursor.close();

            ArrayList<ImageItem> reSelectionVideo = new ArrayList<ImageItem>();

            for (int i = videos.size() - 1; i > -1; i--) {
                reSelectionVideo.add(videos.get(i));
            }

            videos = reSelectionVideo;
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }
        return videos;
    }

    @Override
    public void onFolderClick(String path, String name) {

    }

    /**
     * The viewer opens only from the ad callback, whether or not an ad was shown. The shared
     * element is named by position plus 'picture', so position 3 gives '3picture'.
     */
    @Override
    public void onImageClick(ImageViewHolder holder, int position, ArrayList<ImageItem> images) {
        AdConfig.showInterstitial(ImageDisplay.this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean adshown) {
                Fragment fragment =
                        GalleryFragments.newViewerFragment(
                                images, position, ImageDisplay.this);

                // Fade enter and exit transitions are set only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragment.setEnterTransition(new Fade());
                    fragment.setExitTransition(new Fade());
                }

                // replace swaps whatever fragment_container holds for the viewer, and
                // addToBackStack is what lets onBackPressed pop it before leaving the activity.
                getSupportFragmentManager().beginTransaction()
                        .addSharedElement(holder.imageView, position + "picture")
                        .replace(R.id.fragment_container, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

    }
}
