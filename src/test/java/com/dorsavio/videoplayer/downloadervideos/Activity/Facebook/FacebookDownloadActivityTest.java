/*
 * Robolectric tests for FacebookDownloadActivity. Its download button shows a toast for an empty
 * field or for text that is not a link; otherwise it starts BrowserActivity with the link and
 * clears the field. On start it pastes the clipboard only when it holds a Facebook link, while the
 * paste button takes any text. The list button, and a resume with ActivityFlags.fromDownload set,
 * start the FACEBOOK listing. fromDownload is static, so it is reset before each test.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorsavio.videoplayer.downloadervideos.Activity.Download.ImageAndVideoListingActivity;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.prefs.ActivityFlags;

@RunWith(RobolectricTestRunner.class)
public class FacebookDownloadActivityTest {

    @Before
    public void reset() {
        ActivityFlags.fromDownload = false;
    }

    /**
     * Puts plain text on the system clipboard; tests call this before building an activity so the
     * start-up paste can see the text.
     */
    private static void clip(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    private static EditText pastedField(FacebookDownloadActivity activity) {
        // The main looper is advanced 100 ms before the field is read, so any paste posted with a
        // delay has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity.findViewById(R.id.Wj);
    }

    @Test
    public void downloadChecksTheLinkAndOpensTheBrowser() {
        FacebookDownloadActivity activity = Robolectric.buildActivity(FacebookDownloadActivity.class).setup().get();
        EditText field = pastedField(activity);
        // Clicked first with an empty field and then with text that is not a link; each case gives
        // its own toast string.
        activity.findViewById(R.id.su).performClick();
        assertEquals(activity.getString(R.string.H0), ShadowToast.getTextOfLatestToast());
        field.setText("not a link");
        activity.findViewById(R.id.su).performClick();
        assertEquals(activity.getString(R.string.I0), ShadowToast.getTextOfLatestToast());

        field.setText("https://www.facebook.com/watch/?v=42");
        activity.findViewById(R.id.su).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals("https://www.facebook.com/watch/?v=42", next.getStringExtra("url"));
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // After a valid link is handed to the browser, the field is expected to be empty.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void automaticPasteTakesOnlyFacebookLinksThePasteButtonAnyText() {
        // A non-Facebook clipboard is ignored by the start-up paste but taken by the paste button.
        clip("https://example.com/page");
        FacebookDownloadActivity activity = Robolectric.buildActivity(FacebookDownloadActivity.class).setup().get();
        EditText field = pastedField(activity);
        assertEquals("", field.getText().toString());
        activity.findViewById(R.id.Hu).performClick();
        assertEquals("https://example.com/page", field.getText().toString());

        clip("https://m.facebook.com/story/1");
        FacebookDownloadActivity second = Robolectric.buildActivity(FacebookDownloadActivity.class).setup().get();
        assertEquals("https://m.facebook.com/story/1", pastedField(second).getText().toString());
    }

    @Test
    public void listButtonAndFinishedDownloadOpenTheFacebookListingOnce() {
        ActivityController<FacebookDownloadActivity> controller = Robolectric.buildActivity(FacebookDownloadActivity.class).setup();
        controller.get().findViewById(R.id.vu).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(ImageAndVideoListingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("FACEBOOK", next.getStringExtra("Name"));

        // With fromDownload set, one pause and resume must start the listing. The next pause and
        // resume starts nothing, so the first resume is expected to use up the flag.
        ActivityFlags.fromDownload = true;
        controller.pause().resume();
        assertEquals("FACEBOOK", TestSupport.nextStarted().getStringExtra("Name"));
        controller.pause().resume();
        // The looper is drained so that a start posted for later would still be caught by the null
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
