/*
 * Lists each folder that holds images as a tile, and lets the user take a photo that is saved into
 * the public DCIM/Camera directory. loadImageFolders groups MediaStore image rows by parent
 * directory, and refreshFolderList hands those groups to a FolderAdapter. The adapter reports taps
 * through onFolderClick, which opens ImageDisplay with the folder's path and name. The camera
 * button requests the CAMERA permission when it is missing, and the capture intent starts either
 * from the click or from onRequestPermissionsResult. Its result arrives in onActivityResult, where
 * saveBitmap writes it to disk and the folder list is rebuilt.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Gallery;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;
import app.video.player.common.ui.gallery.adapter.FolderItem;
import app.video.player.common.ui.gallery.adapter.FolderAdapter;
import app.video.player.common.ui.gallery.adapter.GalleryListener;
import app.video.player.common.ui.gallery.adapter.GridSpacingItemDecoration;
import app.video.player.common.ui.gallery.adapter.ImageItem;
import app.video.player.common.ui.gallery.adapter.ImageViewHolder;
import app.prefs.AdConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ImageGallery_Screen extends BaseActivity implements GalleryListener {

    public TextView emptyView;
    public RecyclerView recyclerView;
    public TextView titleView, imageCountView;

    public ImageView backButton;
    public ImageView cameraButton;
    /**
     * Request codes matched against the incoming code in onRequestPermissionsResult and
     * onActivityResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    private static final int REQUEST_IMAGE_CAPTURE = 1888;
    private static final int REQUEST_STORAGE_PERMISSION = 1;


    /**
     * Rebuilds the folder grid from a fresh MediaStore query. The empty view is only ever made
     * visible here; a non-empty result gets a new adapter and leaves the empty view's visibility
     * unchanged.
     */
    private void refreshFolderList() {
        ArrayList<FolderItem> folders = loadImageFolders();

        if (folders.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            FolderAdapter folderAdapter = new FolderAdapter(folders, this, this);
            recyclerView.setAdapter(folderAdapter);
        }
    }

    /**
     * Set by createImageFile to 'file:' plus the absolute path of the most recently created file.
     */
    private String currentPhotoUri;

    /**
     * Creates an empty, uniquely named JPEG file in DCIM/Camera under public external storage. The
     * name is 'JPEG_', then the current time in yyyyMMdd_HHmmss form and '_', then digits chosen
     * by createTempFile and '.jpg'.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";

        String pathDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";
        // The mkdirs result is ignored; if the directory still does not exist, createTempFile
        // throws IOException to the caller.
        new File(pathDir).mkdirs();

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                new File(pathDir)      /* directory */
        );

        currentPhotoUri = "file:" + image.getAbsolutePath();

        return image;
    }


    /**
     * Builds one FolderItem per distinct parent directory across all MediaStore images, holding
     * the path, bucket name, every image path in it and its count. For example, rows
     * '/s/DCIM/Camera/a.jpg', '/s/DCIM/Camera/b.jpg' and '/s/Pictures/c.jpg' give two folders with
     * counts 2 and 1, in order of first appearance. A null cursor, an empty result or any other
     * exception is caught, and the folders built so far are returned.
     */
    private ArrayList<FolderItem> loadImageFolders() {

        ArrayList<FolderItem> folders = new ArrayList<>();
        // Holds the directory paths already seen and decides whether a row starts a new folder;
        // each lookup scans the whole list.
        ArrayList<String> doValueNotRepeat = new ArrayList<>();

        Uri uri;
        Cursor cursor;
        int column_index_data;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String absoluteFolderPath;
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID
        };
        cursor = getContentResolver().query(uri, projection, null, null, null);

        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            Log.d("ImagGallety12", "cursur size = " + cursor.getCount());
            // Shows the total row count, which includes rows later skipped because their path
            // lacks the bucket name.
            imageCountView.setText(String.valueOf(cursor.getCount()));

            do {
                FolderItem folder = new FolderItem();
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                String folder_title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String absolutePath = cursor.getString(column_index_data);
                // The folder path is cut at the last occurrence of the bucket name plus "/".
                // "/sdcard/DCIM/Camera/a.jpg" with bucket "Camera" gives "/sdcard/DCIM/Camera/".
                // A row whose path does not hold its bucket name is left out.
                int lastIndex = absolutePath.lastIndexOf(folder_title + "/");
                if (lastIndex < 0) continue;
                absoluteFolderPath = absolutePath.substring(0, lastIndex) + folder_title + "/";

                if (!doValueNotRepeat.contains(absoluteFolderPath)) {
                    doValueNotRepeat.add(absoluteFolderPath);
                    folder.setPath(absoluteFolderPath);
                    folder.setName(folder_title);
                    folder.addImagePath(absolutePath);
                    folder.incrementCount();
                    folders.add(folder);
                } else {
                    // Adds the image to the existing folder with the same path; paths are added to
                    // the seen list only once, so at most one folder matches.
                    for (int i = 0; i < folders.size(); i++) {
                        if (folders.get(i).getPath().equals(absoluteFolderPath)) {
                            folders.get(i).addImagePath(absolutePath);
                            folders.get(i).incrementCount();
                        }
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }
        return folders;
    }

    /**
     * Same grouping as loadImageFolders, run over the video table, except that it does not update
     * imageCountView. It also logs each folder's name, path and count before returning.
     */
    private ArrayList<FolderItem> loadVideoFolders() {

        ArrayList<FolderItem> folders_video = new ArrayList<>();
        ArrayList<String> doValueNotRepeat_video = new ArrayList<>();

        Uri uri;
        Cursor cursor;
        int column_index_data;
        String absoluteFolderPath_video;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String absolutePath_video;
        String[] projection_video = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID
        };
        cursor = getContentResolver().query(uri, projection_video, null, null, null);

        try {
            if (cursor != null) {
                cursor.moveToFirst();
            }
            do {
                FolderItem folder_video = new FolderItem();
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                String folder_title_video = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                column_index_data = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                absolutePath_video = cursor.getString(column_index_data);
                int lastIndex_video = absolutePath_video.lastIndexOf(folder_title_video + "/");
                if (lastIndex_video < 0) continue;
                absoluteFolderPath_video = absolutePath_video.substring(0, lastIndex_video) + folder_title_video + "/";

                if (!doValueNotRepeat_video.contains(absoluteFolderPath_video)) {
                    doValueNotRepeat_video.add(absoluteFolderPath_video);
                    folder_video.setPath(absoluteFolderPath_video);
                    folder_video.setName(folder_title_video);

                    folder_video.addImagePath(absolutePath_video);
                    folder_video.incrementCount();
                    folders_video.add(folder_video);
                } else {
                    for (int i = 0; i < folders_video.size(); i++) {
                        if (folders_video.get(i).getPath().equals(absoluteFolderPath_video)) {
                            folders_video.get(i).addImagePath(absolutePath_video);
                            folders_video.get(i).incrementCount();
                        }
                    }
                }
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) cursor.close();
        }

        for (int i = 0; i < folders_video.size(); i++) {
            Log.d("picture folders", (folders_video.get(i).getName() + " and path = " + folders_video.get(i).getPath() + " " + folders_video.get(i).getCount()));
        }
        return folders_video;
    }

    @Override
    public void onImageClick(ImageViewHolder holder, int position, ArrayList<ImageItem> images) {

    }

    @Override
    public void onFolderClick(String path, String name) {
        // These extra keys must match the ones ImageDisplay.onCreate reads.
        Intent intent = new Intent(this, ImageDisplay.class);
        intent.putExtra("folderPath", path);
        intent.putExtra("folderName", name);
        startActivity(intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns only a small thumbnail Bitmap in the
        // 'data' extra, and that thumbnail is what gets saved.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            Toast.makeText(ImageGallery_Screen.this, "Success", Toast.LENGTH_SHORT).show();
            try {
                // An exception thrown while saving is caught below, and in that case the refresh
                // is skipped.
                saveBitmap(photo);
                refreshFolderList();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes photo as a quality-100 JPEG into a new file from createImageFile, then asks the media
     * scanner to index the file so that MediaStore queries can find it.
     */
    private void saveBitmap(Bitmap photo) {

        File locationForPhotos = null;
        try {
            locationForPhotos = createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // createTempFile has already created the empty file, so after a successful create this
        // check is true and a second, differently named file replaces it. If the first create
        // failed, locationForPhotos is null and this call throws to onActivityResult.
        if (locationForPhotos.exists()) {
            // Delete file if already exists
            locationForPhotos.delete();
            try {
                locationForPhotos = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Save the photo to external storage
        try (OutputStream outputStream = new FileOutputStream(locationForPhotos)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            MediaScannerConnection.scanFile(this, new String[]{locationForPhotos.getPath()}, null, null);
            Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);

        emptyView = findViewById(R.id.empty_view);
        titleView = findViewById(R.id.title_text);
        imageCountView = findViewById(R.id.image_count_text);
        backButton = findViewById(R.id.back_button);
        cameraButton = findViewById(R.id.camera_button);

        backButton.setOnClickListener(view -> {
            onBackPressed();

        });

        LinearLayout bannerLayout = findViewById(R.id.banner_layout);
        LinearLayout bannerSlot = findViewById(R.id.test_layout);
        LinearLayout admobContainer = findViewById(R.id.admob_container);
        AdConfig.loadBanner(
                ImageGallery_Screen.this, admobContainer,
                bannerLayout, bannerSlot, 0, false);

        recyclerView = findViewById(R.id.folder_recycler);

        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(this);
        recyclerView.addItemDecoration(decoration);
        recyclerView.invalidateItemDecorations();

        // This runs after every view is bound, because loadImageFolders writes into imageCountView
        // and refreshFolderList may show emptyView.
        refreshFolderList();

        cameraButton.setOnClickListener(view -> {
            // Without the CAMERA permission the click only requests it; if it is granted,
            // onRequestPermissionsResult starts the capture.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                Intent cameraIntent = new
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty grantResults means the request was interrupted, and it is treated the same
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                Intent cameraIntent = new
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            } else {
                // Permission denied

                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();

            }
        }
    }
}
