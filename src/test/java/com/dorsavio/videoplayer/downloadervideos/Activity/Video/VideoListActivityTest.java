/*
 * Tests the video list on top of a fake media store and the real playback service. setUp writes
 * three small files, lists them in a fake provider registered under the media authority, tells the
 * shadow media player their duration, and binds the service so the list can play. Each test opens
 * the list either through the home screen's videos button or with an intent carrying a title and a
 * JSON list. It then checks listing, playing, searching or deleting, and idles the main looper
 * where the activity posts work.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.Activity.StartActivity;
import com.dorsavio.videoplayer.downloadervideos.Player.PlayVideoActivity;
import com.dorsavio.videoplayer.downloadervideos.Player.videoService.VideoService;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.prefs.AdConfig;
import app.prefs.DrawerHelper;
import app.video.player.core.model.VideoData;
import app.video.player.core.playback.PlaybackManager;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /** The media store's video rows: name, path, duration. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static so that the provider instance Robolectric creates and the test share the same
         * rows; each row is display name, path and duration, and setUp clears them.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored, so every row comes back in the
            // order it was added.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Each requested column is looked up by its place among name, data and
                    // duration, and a column outside these three gives index -1 and throws. For
                    // example, projection {DATA, DISPLAY_NAME} turns the row {"Beach.mp4", path,
                    // 65000} into {path, "Beach.mp4"}.
                    values[i] = row[Arrays.asList(MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DURATION).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are matched on path, the first argument, whatever the selection says, and 1 is
            // returned even when nothing matched.
            rows.removeIf(row -> row[1].equals(args[0]));
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private VideoService service;

    @Before
    public void setUp() throws IOException {
        // Playback state lives on a singleton, so its player and visibility flag are cleared
        // before each test, together with the list ad config.
        PlaybackManager.getInstance().player = null;
        PlaybackManager.getInstance().playerVisible = false;
        AdConfig.listAd = null;
        FakeMediaStore.rows.clear();
        for (String name : new String[]{"Beach.mp4", "Birthday.mp4", "Concert.mp4"}) {
            File file = new File(app.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The files only need to exist so that deletion can be checked; their 16 bytes are
                // never played.
                out.write(new byte[16]);
            }
            // A duration of 65000 ms is what the list shows as 01:05.
            FakeMediaStore.rows.add(new Object[]{name, file.getPath(), 65000L});
            // ShadowMediaPlayer needs media info for a data source before it accepts it; here each
            // source is 65000 ms long with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        // Registered under the media authority, the fake answers the app's MediaStore queries and
        // deletes.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        service = Robolectric.buildService(VideoService.class).create().get();
        // bindService for VideoService now hands back this service's binder, so the activity binds
        // to the same instance the test inspects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, VideoService.class), service.onBind(null));
    }

    private static void idle() {
        // Runs the main looper tasks that fall due within the next 100 ms, so work the activity
        // posts after setup takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static VideoListActivity open(Intent intent) {
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private VideoListActivity openAll() {
        // Going through the home screen's button checks that it really launches the list, and
        // reuses the intent it builds.
        Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.btn_videos).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private Intent listIntent(String title, String videos) {
        return new Intent(app, VideoListActivity.class).putExtra(DrawerHelper.EXTRA_TITLE, title).putExtra(DrawerHelper.EXTRA_VIDEOS, videos);
    }

    private static View cell(RecyclerView recycler, int position) {
        // Works only for positions that are laid out, since findViewHolderForAdapterPosition
        // returns null for the others.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsAllVideosThePassedListOrTheEmptyText() {
        VideoListActivity all = openAll();
        // With no extras the list is titled "Video" and shows every media store row.
        assertEquals("Video", all.titleText.getText().toString());
        String shown = TestSupport.textOf(all.videoRecycler);
        assertTrue(shown, shown.contains("Beach.mp4") && shown.contains("Birthday.mp4") && shown.contains("Concert.mp4") && shown.contains("01:05"));

        // A passed JSON list takes the place of the media store rows; here it holds one video.
        String json = new Gson().toJson(Arrays.asList(new VideoData("Trip.mp4", "/sdcard/Trip.mp4", 1000)));
        VideoListActivity passed = open(listIntent("Holiday", json));
        assertEquals("Holiday", passed.titleText.getText().toString());
        assertEquals(1, passed.videoRecycler.getAdapter().getItemCount());
        assertTrue(TestSupport.textOf(passed.videoRecycler).contains("Trip.mp4"));

        // An empty string for the list shows the empty text and hides the recycler.
        VideoListActivity none = open(listIntent("Holiday", ""));
        assertEquals(View.VISIBLE, none.emptyText.getVisibility());
        assertEquals(View.GONE, none.videoRecycler.getVisibility());
    }

    @Test
    public void tapPlaysTheVideoOnTheBoundService() {
        VideoListActivity list = openAll();
        // Opening the list starts the service, binds to it once and keeps it out of the
        // foreground.
        assertEquals(VideoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(shadowOf(service).isForegroundStopped());

        // Position 1 is Birthday.mp4, the second row added in setUp.
        cell(list.videoRecycler, 1).performClick();
        PlaybackManager playback = PlaybackManager.getInstance();
        // The playlist is the list's own object, not a copy.
        assertSame(list.videos, playback.playlist);
        assertEquals("Birthday.mp4", playback.getCurrentVideo().getName());
        ShadowMediaPlayer player = shadowOf(playback.player);
        assertEquals(DataSource.toDataSource(playback.getCurrentVideo().getPath()), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(0, playback.player.getCurrentPosition());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), next.getComponent().getClassName());

        // The player screen shows the current title, and finishing and destroying it stops
        // playback.
        ActivityController<PlayVideoActivity> screen = Robolectric.buildActivity(PlayVideoActivity.class, next).setup();
        assertTrue(TestSupport.textOf(screen.get().getWindow().getDecorView()).contains("Birthday.mp4"));
        screen.get().finish();
        screen.destroy();
        assertFalse(playback.isPlaying());
    }

    @Test
    public void aTapBeforeThePlayerIsBoundStillOpensThePlayerScreen() {
        // An unbindable service leaves the list without a player, yet a tap still opens the player
        // screen.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, VideoService.class));
        VideoListActivity list = openAll();
        cell(list.videoRecycler, 0).performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFiltersByNameAndCloses() {
        VideoListActivity list = openAll();
        list.searchBar.performClick();
        Dialog dialog = list.searchDialog;
        EditText input = dialog.findViewById(R.id.Vj);
        // Upper-case "BIRTH" still finds Birthday.mp4, so matching ignores case; the filter result
        // arrives later, hence waitFor.
        input.setText("BIRTH");
        assertTrue(TestSupport.waitFor(() -> list.searchRecycler.getAdapter().getItemCount() == 1));
        assertEquals(View.VISIBLE, list.searchRecycler.getVisibility());

        // A query with no match swaps the results for the no-results layout, and a matching query
        // swaps them back.
        input.setText("zzz");
        assertTrue(TestSupport.waitFor(() -> list.noResultsLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.searchRecycler.getVisibility());
        input.setText("BEACH");
        assertTrue(TestSupport.waitFor(() -> list.searchRecycler.getVisibility() == View.VISIBLE));

        // The uu view closes the dialog and clears the activity's reference to it.
        dialog.findViewById(R.id.uu).performClick();
        assertFalse(dialog.isShowing());
        assertNull(list.searchDialog);

        list.searchBar.performClick();
        dialog = list.searchDialog;
        // The looper runs once before the reopened dialog's input is driven.
        idle();
        input = dialog.findViewById(R.id.Vj);
        input.setText("ab");
        // The cursor sits after "b", so the delete key removes that letter and leaves "a".
        input.setSelection(2);
        input.requestFocus();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("a", input.getText().toString());
        // Back dismisses the dialog and not the activity.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deletingRemovesFileAndCellThenShowsEmptyText() {
        VideoListActivity list = openAll();
        // Each pass deletes the first cell through the long-press confirmation, and three passes
        // leave no videos.
        for (int left = 3; left > 0; left--) {
            assertEquals(View.GONE, list.emptyText.getVisibility());
            String path = list.videos.get(0).getPath();
            cell(list.videoRecycler, 0).performLongClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The file and the count are checked only after the looper has run.
            idle();
            assertFalse(new File(path).exists());
            assertEquals(left - 1, list.videoRecycler.getAdapter().getItemCount());
        }
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        // The fake provider's delete removed every row, so a fresh query finds none.
        assertTrue(DrawerHelper.getAllVideos(list).isEmpty());
    }
}
