/*
 * Robolectric tests for FBEventDialogActivity, started with an event "link". It loads the www form
 * of that link in a WebView and receives the page HTML through the "HTMLOUT" bridge's processHTML.
 * When sources are found it starts GenDownloadLinkActivity and finishes. After 30 seconds with no
 * HTML it closes its progress dialog, shows a failure toast and finishes.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FBEventDialogActivityTest {

    private static FBEventDialogActivity open() {
        Intent intent = new Intent().putExtra("link", "https://m.facebook.com/events/5");
        return Robolectric.buildActivity(FBEventDialogActivity.class, intent).setup().get();
    }

    private static FBEventDialogActivity.FbEventHtmlBridge bridge(FBEventDialogActivity activity) {
        WebView web = activity.findViewById(R.id.event_web_view);
        // This also checks that the m. host was rewritten to www before the page is handed to the
        // bridge.
        assertEquals("https://www.facebook.com/events/5", shadowOf(web).getLastLoadedUrl());
        return (FBEventDialogActivity.FbEventHtmlBridge) shadowOf(web).getJavascriptInterface("HTMLOUT");
    }

    @Test
    public void pageWithSourcesOpensTheLinkScreen() throws Exception {
        // Both links point at one local host that answers with 2000 bytes, so both sizes read
        // 2000, and fname comes from the SD link.
        String host = VideoPages.host(2000);
        FBEventDialogActivity activity = open();
        bridge(activity).processHTML(VideoPages.page(host + "/v/hd.mp4", host + "/v/sd.mp4"));

        Bundle data = VideoPages.linkScreenData();
        assertEquals(host + "/v/hd.mp4", data.getString("hdlink"));
        assertEquals(host + "/v/sd.mp4", data.getString("sdlink"));
        assertEquals("sd.mp4", data.getString("fname"));
        assertEquals(2000, data.getLong("hdsize"));
        assertEquals(2000, data.getLong("sdsize"));
        // waitFor is used because finishing is not required to happen before processHTML returns.
        assertTrue(TestSupport.waitFor(activity::isFinishing));
    }

    @Test
    public void afterTheTimeOutItGivesUp() {
        FBEventDialogActivity activity = open();
        // idleFor moves the main looper's clock forward 30 seconds with no HTML arriving, which
        // must take the time-out path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(TestSupport.waitFor(activity::isFinishing));
        assertFalse(FBEventDialogActivity.getProgressDialog(activity).isShowing());
        assertEquals("Failed to generate download link", ShadowToast.getTextOfLatestToast());
    }
}
