package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import app.video.player.core.model.VideoData;

/**
 * Actions of the screens' header area and of the app's own ad dialogs.
 */
public class DrawerHelper {
    // The video list's title (empty for all the device's videos) and its videos as a JSON list.
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_VIDEOS = "videos";

    // Opens the promoted link stored from the config in a browser.
    public static void openLink(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPreferences.getLink())));
    }

    // Every video in the device's media store, newest first.
    public static List<VideoData> getAllVideos(Context context) {
        List<VideoData> videos = new ArrayList<>();
        // The projection's order fixes the indexes read below: 0 name, 1 path, 2 duration.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // The query can return null. The result is then an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                videos.add(new VideoData(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
            // Closed once every row is read.
            cursor.close();
        }
        return videos;
    }
}
