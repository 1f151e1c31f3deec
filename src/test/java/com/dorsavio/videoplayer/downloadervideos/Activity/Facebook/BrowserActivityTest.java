/*
 * Robolectric tests for BrowserActivity, the WebView screen opened with a "url" extra. They cover
 * which page it loads first and how a typed address is completed. They also cover which links its
 * WebViewClient lets through and how the "FBVDownloader" bridge's processVideo hands a video to
 * GenDownloadLinkActivity. Further tests check that an event page starts FBEventDialogActivity
 * once per load, that back asks for confirmation, and how often the intro and notice dialogs
 * appear. ActivityFlags.shouldFinish is static, so it is cleared before each test to keep one
 * test's value out of the next.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.prefs.ActivityFlags;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Before
    public void reset() {
        ActivityFlags.shouldFinish = false;
    }

    /**
     * Builds the activity through setup with the given url extra; a null url puts a null extra.
     */
    private static BrowserActivity open(String url) {
        return Robolectric.buildActivity(BrowserActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    private static WebView web(BrowserActivity activity) {
        return activity.findViewById(R.id.RX);
    }

    /**
     * A hand-made request, so shouldOverrideUrlLoading can be called directly. It describes a
     * main-frame GET from a user gesture, not a redirect, with null headers.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void startsOnTheFacebookLinkElseTheHomePageAndLoadsTypedAddresses() {
        assertEquals("https://www.facebook.com/watch/?v=7", shadowOf(web(open("https://www.facebook.com/watch/?v=7"))).getLastLoadedUrl());
        assertEquals("https://m.facebook.com", shadowOf(web(open("https://example.com/"))).getLastLoadedUrl());

        BrowserActivity activity = open(null);
        EditText address = activity.findViewById(R.id.hj);
        address.setText("m.facebook.com/groups");
        address.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("https://m.facebook.com/groups", shadowOf(web(activity)).getLastLoadedUrl());
    }

    @Test
    public void linksOffFacebookAreRefused() {
        WebView web = web(open(null));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false lets the WebView load a Facebook page. true blocks a host that merely contains the
        // word facebook, and that refusal must show the "Invalid Website" toast.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://m.facebook.com/story")));
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://notfacebook.com/")));
        assertEquals("Invalid Website", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTappedVideoOpensTheDownloadDialogWhoseOkHandsItOn() throws Exception {
        // The video URL points at a local VideoPages host that answers with 4096 bytes, so the
        // size the screen reads can be checked exactly.
        String video = VideoPages.host(4096) + "/clips/beach.mp4";
        BrowserActivity activity = open("https://m.facebook.com/story");
        ((BrowserActivity) shadowOf(web(activity)).getJavascriptInterface("FBVDownloader")).processVideo(video, "99");
        // Clicking the shown dialog's button must start GenDownloadLinkActivity with the bundle
        // read below.
        Dialog dialog = TestSupport.shownDialog();
        dialog.findViewById(R.id.fU).performClick();

        Bundle data = VideoPages.linkScreenData();
        assertEquals(video, data.getString("sdlink"));
        assertEquals("beach.mp4", data.getString("fname"));
        // Only an SD link was handed over, so hdsize is expected to be -1 and fname is the last
        // path segment of the video URL.
        assertEquals(4096, data.getLong("sdsize"));
        assertEquals(-1, data.getLong("hdsize"));
    }

    @Test
    public void anEventPageOpensTheEventScreenOncePerLoad() {
        WebView web = web(open(null));
        WebViewClient client = shadowOf(web).getWebViewClient();
        String event = "https://m.facebook.com/events/123";
        // One onPageStarted followed by two onPageFinished calls must start the event screen only
        // once. The finish also loads JavaScript that calls processVideo with each video's src and
        // videoID.
        client.onPageStarted(web, event, null);
        client.onPageFinished(web, event);
        client.onPageFinished(web, event);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("processVideo(\"'+jsonData['src']+'\",\"'+jsonData['videoID']+'\")"));
        Intent next = TestSupport.nextStarted();
        assertEquals(FBEventDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(event, next.getStringExtra("link"));
        // peekNextStartedActivity returns null here, which shows the second onPageFinished started
        // nothing. The next onPageStarted re-arms the check for a new load.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        client.onPageStarted(web, event, null);
        client.onPageFinished(web, event);
        assertEquals(event, TestSupport.nextStarted().getStringExtra("link"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        BrowserActivity activity = open(null);
        // Each back press shows a confirm dialog. The first is answered with one button and must
        // leave the activity running; the second is answered with the other button and must finish
        // it.
        activity.onBackPressed();
        Dialog dialog = TestSupport.shownDialog();
        assertEquals(activity.getString(R.string.F), ((TextView) dialog.findViewById(R.id.ST)).getText().toString());
        dialog.findViewById(R.id.ZT).performClick();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        TestSupport.shownDialog().findViewById(R.id.fU).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introStopsOnceItsBoxIsCheckedAndTheNoticeShowsOnce() {
        BrowserActivity first = open(null);
        // ShadowDialog counts add up over the whole test. The first open shows two dialogs and the
        // second only the intro, for three in total. Once the checkbox is ticked before OK, a
        // third open shows no intro and the count stays at three.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        first.okButton.performClick();
        BrowserActivity second = open(null);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        second.dontShowCheckBox.setChecked(true);
        second.okButton.performClick();
        assertFalse(second.introDialog.isShowing());
        assertNull(open(null).introDialog);
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
