/*
 * Robolectric tests for the download screens. Each of DownloadActivity's platform buttons starts
 * ImageAndVideoListingActivity with a "Name" extra. The listing titles itself with that name and
 * either lists the files in AppUtils.downloadFolder under public Downloads or shows its empty
 * view. The home screen's buttons start the download and Facebook screens. Started intents are
 * read back through TestSupport.nextStarted.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Download;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsavio.videoplayer.downloadervideos.Activity.Facebook.FacebookActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.Facebook.FacebookDownloadActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.StartActivity;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import app.prefs.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    @Test
    public void eachPlatformOpensItsListing() {
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // The two arrays are paired by index: clicking buttons[i] must start the listing with
        // names[i] as its Name extra. Both arrays must therefore keep the same order and length.
        int[] buttons = {R.id.wu, R.id.Cu, R.id.Qu, R.id.Nu, R.id.Mu, R.id.Ku};
        String[] names = {"FACEBOOK", "INSTAGRAM", "WHATSAPP", "TWITTER", "TIKTOK", "SHARECHAT"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent next = TestSupport.nextStarted();
            assertEquals(ImageAndVideoListingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(names[i], next.getStringExtra("Name"));
        }
    }

    @Test
    public void listingShowsTheSavedFilesOrSaysThereAreNone() throws Exception {
        Intent intent = new Intent().putExtra("Name", "FACEBOOK");
        // No file has been written yet in this test, so this listing is expected to show its empty
        // view.
        ImageAndVideoListingActivity empty = Robolectric.buildActivity(ImageAndVideoListingActivity.class, intent).setup().get();
        assertEquals("FACEBOOK", ((TextView) empty.findViewById(R.id.listing_title)).getText().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.listing_empty).getVisibility());

        // The file goes into AppUtils.downloadFolder under the public Downloads directory, which
        // is where the listing is expected to read. mkdirs is needed because the folder may not
        // exist yet.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils.downloadFolder);
        folder.mkdirs();
        Files.write(new File(folder, "party.mp4").toPath(), new byte[3]);
        // A second activity is built after the write, so the listing is read with the file
        // present. Its adapter items are plain file names such as "party.mp4".
        ImageAndVideoListingActivity listing = Robolectric.buildActivity(ImageAndVideoListingActivity.class, intent).setup().get();
        ListView list = listing.findViewById(R.id.listing_files);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("party.mp4", list.getAdapter().getItem(0));
        assertEquals(View.GONE, listing.findViewById(R.id.listing_empty).getVisibility());
    }

    @Test
    public void homeScreenOpensTheDownloadScreens() {
        // Each home-screen click must start one specific screen, checked in turn: the download
        // screen, the Facebook download screen and the Facebook browser.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_download).performClick();
        assertEquals(DownloadActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        start.findViewById(R.id.btn_facebook_download).performClick();
        assertEquals(FacebookDownloadActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        start.findViewById(R.id.btn_facebook).performClick();
        assertEquals(FacebookActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }
}
