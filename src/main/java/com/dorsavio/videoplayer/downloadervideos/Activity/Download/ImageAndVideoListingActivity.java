/*
 * Reads the plain files in the download folder once, in onCreate, and lists their names sorted;
 * the list does not refresh while the screen stays open.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Download;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsavio.videoplayer.downloadervideos.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.prefs.AppUtils;
import app.video.player.core.activity.BaseActivity;

/**
 * Lists the files saved in the app's download folder, under the title of the platform it was opened
 * for (the "Name" extra).
 */
public class ImageAndVideoListingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing);
        ((TextView) findViewById(R.id.listing_title)).setText(getIntent().getStringExtra("Name"));

        // The folder is AppUtils.downloadFolder inside the public Downloads directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                AppUtils.downloadFolder);
        List<String> names = new ArrayList<>();
        File[] files = folder.listFiles();
        // listFiles returns null if the folder is missing or can't be read, which leaves the list
        // empty.
        if (files != null) {
            for (File file : files) {
                // Subfolders are left out.
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        // A null comparator sorts in natural String order, which is case-sensitive: "Zoo.mp4"
        // comes before "apple.jpg".
        names.sort(null);
        ListView list = findViewById(R.id.listing_files);
        // Shown in place of the list when no names were found.
        list.setEmptyView(findViewById(R.id.listing_empty));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
