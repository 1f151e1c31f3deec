/*
 * Robolectric tests for the gallery. ImageGallery_Screen groups media-store images into folders
 * with counts and opens ImageDisplay for a tapped folder. Its camera button asks for permission,
 * then starts image capture and saves the returned bitmap as a JPEG in DCIM/Camera. ImageDisplay
 * shows one folder's images in a four-column grid and opens a paging viewer, and back closes the
 * viewer before the screen. Media is registered under MediaStore.AUTHORITY so the screens' queries
 * read its static path list. AppUtils.imageCount is static and is zeroed before each test.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsavio.videoplayer.downloadervideos.Activity.StartActivity;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {

    /** The media store: one row per image path, the folder being the path's parent. */
    public static class Media extends ContentProvider {
        /**
         * Static so tests can fill it before building activities; setUp clears it because it
         * outlives each test.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns follow whatever projection the caller asks for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                // Only the first selection argument is used. Its % signs are stripped and paths
                // that lack the rest are skipped, e.g. "%/sdcard/DCIM/Camera/%" keeps only paths
                // containing /sdcard/DCIM/Camera/.
                if (args != null && !path.contains(args[0].replace("%", ""))) continue;
                List<String> names = Arrays.asList("_data", "_display_name", "_size", "bucket_display_name", "bucket_id");
                File file = new File(path);
                // Every row has size 10 and bucket id 1. The bucket name is the parent folder's
                // name, e.g. Camera for /sdcard/DCIM/Camera/a.jpg.
                String[] values = {path, file.getName(), "10", file.getParentFile().getName(), "1"};
                Object[] row = new Object[projection.length];
                // Each requested column is filled from values by its index in names. A column not
                // in names gives indexOf -1, which throws ArrayIndexOutOfBoundsException.
                for (int i = 0; i < row.length; i++) row[i] = values[names.indexOf(projection[i])];
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        Media.paths.clear();
        // Registering Media for MediaStore.AUTHORITY makes the app's media-store queries reach it.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        AppUtils.imageCount = 0;
    }

    private static void idle() {
        // Runs posted main-looper work so that views filled by that work are present before they
        // are counted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startOpensGallery() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_gallery).performClick();
        assertEquals(ImageGallery_Screen.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void listsFoldersWithCountsAndOpensOne() {
        // Two Camera images and one Shots image must give two folder rows, "Camera 2 " and "Shots
        // 1 ", and a total count of 3.
        Media.paths.addAll(Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/Pictures/Shots/b.jpg", "/sdcard/DCIM/Camera/c.jpg"));
        ImageGallery_Screen gallery = Robolectric.buildActivity(ImageGallery_Screen.class).setup().get();
        idle();
        RecyclerView list = gallery.findViewById(R.id.folder_recycler);
        assertEquals(2, list.getChildCount());
        assertEquals("Camera 2 ", TestSupport.textOf(list.getChildAt(0)));
        assertEquals("Shots 1 ", TestSupport.textOf(list.getChildAt(1)));
        assertEquals("3", gallery.imageCountView.getText().toString());
        assertEquals(View.GONE, gallery.emptyView.getVisibility());

        list.getChildAt(0).performClick();
        Intent open = TestSupport.nextStarted();
        assertEquals(ImageDisplay.class.getName(), open.getComponent().getClassName());
        // The folder path handed on is the images' parent path with a trailing slash.
        assertEquals("/sdcard/DCIM/Camera/", open.getStringExtra("folderPath"));
        assertEquals("Camera", open.getStringExtra("folderName"));

        // With no paths, a freshly built screen must show its empty view.
        Media.paths.clear();
        ImageGallery_Screen empty = Robolectric.buildActivity(ImageGallery_Screen.class).setup().get();
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
    }

    @Test
    public void cameraAsksPermissionThenSavesPhoto() throws Exception {
        ImageGallery_Screen gallery = Robolectric.buildActivity(ImageGallery_Screen.class).setup().get();
        ShadowActivity shadow = shadowOf(gallery);
        gallery.cameraButton.performClick();
        // The first click must only request CAMERA, using request code 100. The later result
        // carrying code 100 and a grant must start ACTION_IMAGE_CAPTURE.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(100, shadow.getNextStartedActivityForResult().requestCode);

        shadow.grantPermissions(Manifest.permission.CAMERA);
        gallery.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The capture result's "data" extra is an 8x8 bitmap. The screen must write it into
        // DCIM/Camera as a single file named JPEG_, 8 digits, _, 6 digits, _, digits, .jpg.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, result);
        File[] saved = camera.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName(), saved[0].getName().matches("JPEG_\\d{8}_\\d{6}_\\d+\\.jpg"));
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved[0])) {
            in.read(head);
        }
        // FF D8 is the JPEG start-of-image marker, so the bitmap must have been compressed as
        // JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsFolderImagesAndViewer() {
        Media.paths.addAll(Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/Pictures/Shots/b.jpg", "/sdcard/DCIM/Camera/c.jpg"));
        Intent intent = new Intent().putExtra("folderPath", "/sdcard/DCIM/Camera/").putExtra("folderName", "Camera");
        ImageDisplay display = Robolectric.buildActivity(ImageDisplay.class, intent).setup().get();
        idle();
        assertEquals("Camera", display.folderTitle.getText().toString());
        // The grid has four columns and holds only the two Camera images. imageCount must match
        // that number and return to 0 when back finishes the screen.
        assertEquals(4, ((GridLayoutManager) display.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(2, display.recyclerView.getChildCount());
        assertEquals(2, AppUtils.imageCount);

        display.onBackPressed();
        assertTrue(display.isFinishing());
        assertEquals(0, AppUtils.imageCount);
    }

    /** The path of the image on the viewer's current page, found by its shared-element name. */
    private static String shownPath(ViewPager pager) {
        // ViewPager also keeps neighbouring pages as children, so the current page is picked by
        // its transition name: the position followed by "picture". Returns null when no child
        // matches.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if ((pager.getCurrentItem() + "picture").equals(ViewCompat.getTransitionName(page))) {
                assertEquals(ImageView.ScaleType.FIT_CENTER, page.getScaleType());
                // The path is the one Robolectric's bitmap shadow records as the file the bitmap
                // was decoded from.
                return shadowOf(((BitmapDrawable) page.getDrawable()).getBitmap()).getCreatedFromPath();
            }
        }
        return null;
    }

    @Test
    public void viewerOpensOnTappedImageAndPagesToNext() {
        Media.paths.addAll(Arrays.asList("/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/c.jpg"));
        Intent intent = new Intent().putExtra("folderPath", "/sdcard/DCIM/Camera/").putExtra("folderName", "Camera");
        ImageDisplay display = Robolectric.buildActivity(ImageDisplay.class, intent).setup().get();
        idle();
        // Tapping grid child 1 must show b.jpg. Pages follow the viewer's order, in which a.jpg
        // sits at index 2, not the query's a, b, c order.
        display.recyclerView.getChildAt(1).performClick();
        idle();
        ViewPager pager = display.fragmentContainer.findViewById(R.id.viewer_pager);
        assertEquals("/sdcard/DCIM/Camera/b.jpg", shownPath(pager));
        pager.setCurrentItem(2);
        idle();
        assertEquals("/sdcard/DCIM/Camera/a.jpg", shownPath(pager));

        // Back with the viewer open must remove it from fragmentContainer and keep the activity.
        // Back from the grid, by contrast, finishes the activity.
        display.onBackPressed();
        idle();
        assertNull(display.fragmentContainer.findViewById(R.id.viewer_pager));
        assertFalse(display.isFinishing());
    }
}
