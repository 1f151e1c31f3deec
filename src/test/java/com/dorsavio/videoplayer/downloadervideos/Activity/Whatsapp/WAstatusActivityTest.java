/*
 * Robolectric tests of the WhatsApp status screen. Each test writes any fixture files into a
 * statuses folder on emulated external storage, then starts the activity and idles the main
 * looper. It reaches each tab's page through the pager adapter and lays out the page's
 * RecyclerView so child views exist. Items are identified by content description. Together the
 * tests cover opening the screen from the start screen, the image and video split, empty tabs,
 * saving a tapped status, and the WhatsApp and back buttons.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Whatsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.Activity.StartActivity;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.prefs.AdConfig;
import app.prefs.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class WAstatusActivityTest {

    /**
     * The folder the screen is expected to read. Files must be written here before start(), so
     * they exist when the activity loads its lists.
     */
    private final File statusFolder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    @Before
    public void setUp() {
        // Clears the static banner flag and fixes the download folder name; the save test builds
        // its expected path from that same name.
        AdConfig.bannerEnabled = false;
        AppUtils.downloadFolder = "VideoDownloader";
    }

    private void writeStatus(String name, String content) throws Exception {
        // mkdirs creates every missing parent; Files.write throws when the parent directory does
        // not exist.
        statusFolder.mkdirs();
        Files.write(new File(statusFolder, name).toPath(), content.getBytes());
    }

    private WAstatusActivity start() {
        // setup() takes the activity through create, start and resume. Idling the main looper then
        // runs any work that was posted, so the lists are filled before a test inspects them.
        WAstatusActivity activity = Robolectric.buildActivity(WAstatusActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View page(WAstatusActivity activity, int tab) {
        // requireView throws IllegalStateException when the fragment has no view yet, which makes
        // a test fail at once instead of getting null.
        return ((WAstatusActivity.FragmentTabAdapter) activity.viewPager.getAdapter()).getItem(tab).requireView();
    }

    /** The status list of the given tab, laid out. */
    private RecyclerView list(WAstatusActivity activity, int tab) {
        RecyclerView list = page(activity, tab).findViewById(R.id.status_list);
        // A RecyclerView creates child views only during layout, so without this measure and
        // layout getChildCount stays 0. The exact 480 by 800 size leaves room for the few fixture
        // items.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private String[] names(RecyclerView list) {
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            // The tests expect each item's content description to be its file name, so a null
            // description fails here with a NullPointerException.
            names[i] = list.getChildAt(i).getContentDescription().toString();
        }
        return names;
    }

    private boolean emptyShown(WAstatusActivity activity, int tab) {
        return page(activity, tab).findViewById(R.id.status_empty).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startButtonOpensStatusScreen() {
        // The click is not run through an intent; the shadow records the intent it would start,
        // and only the target class name is compared.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_wa_status).performClick();
        assertEquals(WAstatusActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsListImagesThenVideos() throws Exception {
        // With one .jpg and one .mp4, the Images tab must list only a.jpg and the Videos tab only
        // b.mp4.
        writeStatus("a.jpg", "image");
        writeStatus("b.mp4", "video");
        WAstatusActivity activity = start();
        TabLayout tabs = activity.tabLayout;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText().toString());
        assertEquals("Videos", tabs.getTabAt(1).getText().toString());
        assertArrayEquals(new String[]{"a.jpg"}, names(list(activity, 0)));
        assertArrayEquals(new String[]{"b.mp4"}, names(list(activity, 1)));
        assertTrue(!emptyShown(activity, 0) && !emptyShown(activity, 1));
    }

    @Test
    public void tabsAreEmptyWithoutStatuses() {
        // No files are written, so the statuses folder may not exist at all; both tabs must still
        // show zero items and their empty views.
        WAstatusActivity activity = start();
        assertEquals(0, list(activity, 0).getChildCount());
        assertEquals(0, list(activity, 1).getChildCount());
        assertTrue(emptyShown(activity, 0) && emptyShown(activity, 1));
    }

    @Test
    public void tapSavesCopyIntoDownloadFolder() throws Exception {
        writeStatus("c.mp4", "the video");
        WAstatusActivity activity = start();
        // This taps the first item in the Videos tab (index 1). The file is read right after the
        // click without idling the looper, so the copy must finish within the click.
        list(activity, 1).getChildAt(0).performClick();
        File saved = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils.downloadFolder), "c.mp4");
        assertEquals("the video", new String(Files.readAllBytes(saved.toPath())));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved"));
    }

    @Test
    public void whatsappButtonOpensWhatsappAndBackCloses() {
        // This registers a com.whatsapp package with a MAIN/LAUNCHER activity, so the package
        // manager can resolve a launch for it. Only the package of the started intent is checked.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        packages.installPackage(info);
        ComponentName main = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, filter);
        WAstatusActivity activity = start();
        activity.whatsappButton.performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        activity.backButton.performClick();
        // Runs any work the back click posted before checking that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
