/*
 * Robolectric tests for GenDownloadLinkActivity, started with an "fdata" bundle that holds a name,
 * HD and SD links, and their sizes. It shows the name without its last extension and shows each
 * quality's size in a dialog. It refuses an empty name and disables buttons for a missing link. On
 * download it queues a DownloadManager request into the app folder under Download, sets
 * ActivityFlags.fromDownload and finishes. Before each test, storage write permission is granted
 * and fromDownload is cleared.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import app.prefs.ActivityFlags;
import app.prefs.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class GenDownloadLinkActivityTest {

    @Before
    public void grantStorage() {
        ActivityFlags.fromDownload = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Every key is always put, so a missing link arrives as a null string and an unknown size as
     * -1.
     */
    private static GenDownloadLinkActivity start(String hdLink, long hdSize, String sdLink, long sdSize) {
        Bundle data = new Bundle();
        data.putString("fname", "holiday.clip.mp4");
        data.putString("hdlink", hdLink);
        data.putString("sdlink", sdLink);
        data.putLong("hdsize", hdSize);
        data.putLong("sdsize", sdSize);
        Intent intent = new Intent().putExtra("fdata", data);
        return Robolectric.buildActivity(GenDownloadLinkActivity.class, intent).setup().get();
    }

    /**
     * Clicks one quality's button and returns the size text from the dialog that the click shows.
     */
    private static String sizeShownFor(GenDownloadLinkActivity activity, int button) {
        activity.findViewById(button).performClick();
        return ((TextView) TestSupport.shownDialog().findViewById(R.id.VT)).getText().toString();
    }

    @Test
    public void showsTheNameAndEachSizeAndRefusesAMissingLinkOrName() {
        // 3 * 1024 * 1024 bytes must show as "3.0 MB", which is the byte count divided by 1024
        // twice; the SD size of -1 must show as UNKNOWN.
        GenDownloadLinkActivity activity = start("https://video.example/hd.mp4", 3 * 1024 * 1024, "https://video.example/sd.mp4", -1);
        // "holiday.clip.mp4" loses only its last extension, giving "holiday.clip".
        assertEquals("holiday.clip", ((EditText) activity.findViewById(R.id.gj)).getText().toString());
        assertEquals("3.0 MB", sizeShownFor(activity, R.id.G8));
        assertEquals("UNKNOWN", sizeShownFor(activity, R.id.N8));
        ((EditText) activity.findViewById(R.id.gj)).setText("");
        activity.findViewById(R.id.N8).performClick();
        assertEquals("Can't empty name", ShadowToast.getTextOfLatestToast());

        assertFalse(start(null, -1, "https://video.example/sd.mp4", 10).findViewById(R.id.G8).isEnabled());
        GenDownloadLinkActivity noSd = start("https://video.example/hd.mp4", 10, null, -1);
        assertFalse(noSd.findViewById(R.id.N8).isEnabled());
        // Without an SD link two buttons are disabled, while without an HD link only one is.
        assertFalse(noSd.findViewById(R.id.vu).isEnabled());
    }

    @Test
    public void downloadQueuesTheLinkIntoTheDownloadFolder() {
        GenDownloadLinkActivity activity = start("https://video.example/hd.mp4", 2048, "https://video.example/sd.mp4", 1024);
        ((EditText) activity.findViewById(R.id.gj)).setText("party");
        activity.findViewById(R.id.G8).performClick();
        Dialog dialog = TestSupport.shownDialog();
        // The typed name "party" is shown with ".mp4" added in the confirm dialog.
        assertEquals("party.mp4", ((TextView) dialog.findViewById(R.id.UT)).getText().toString());
        dialog.findViewById(R.id.D8).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Confirming must queue exactly one request, for the HD link.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("https://video.example/hd.mp4", shadowOf(request).getUri().toString());
        // The destination must end in Download/<downloadFolder>/party.mp4, the same folder the
        // listing test writes into.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/" + AppUtils.downloadFolder + "/party.mp4"));
        assertTrue(ActivityFlags.fromDownload);
        assertTrue(activity.isFinishing());
    }
}
