/*
 * Robolectric tests for FacebookActivity's download dialog, opened from a floating button. The
 * dialog fills its input from the clipboard, enables download only while the input has text, and
 * can hand the link to BrowserActivity. Download loads the www form of the link in the activity's
 * WebView, and the HTML passed to the "HTMLOUT" bridge decides the outcome. With sources it starts
 * GenDownloadLinkActivity; without them it shows a "Failed!" dialog that opens the browser. The
 * activity field holds the screen built by the latest openDialog call, and downloadPage works on
 * that screen.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Facebook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookActivityTest {
    /**
     * An m. address; the app is expected to load and pass on its www form.
     */
    private static final String LINK = "https://m.facebook.com/watch/?v=8";

    private FacebookActivity activity;

    private Dialog openDialog() {
        return openDialog(ClipData.newPlainText("link", LINK));
    }

    /**
     * The clipboard is set before the activity is built, so the clip is already there when the
     * button opens the dialog.
     */
    private Dialog openDialog(ClipData clip) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(clip);
        activity = Robolectric.buildActivity(FacebookActivity.class).setup().get();
        activity.findViewById(R.id.download_fab).performClick();
        return TestSupport.shownDialog();
    }

    // Presses download and hands the loaded page's HTML to the page bridge.
    private void downloadPage(Dialog dialog, String html) {
        dialog.findViewById(R.id.download_button).performClick();
        WebView web = activity.findViewById(R.id.facebook_web_view);
        assertEquals("https://www.facebook.com/watch/?v=8", shadowOf(web).getLastLoadedUrl());
        ((FacebookActivity.FacebookHtmlBridge) shadowOf(web).getJavascriptInterface("HTMLOUT")).processHTML(html);
    }

    @Test
    public void dialogPastesTheClipboardEnablesDownloadOnlyWithTextAndOpensTheBrowser() {
        // A link copied as a URI shows as its text.
        Dialog dialog = openDialog(ClipData.newRawUri("link", Uri.parse(LINK)));
        EditText input = dialog.findViewById(R.id.url_input);
        TextView download = dialog.findViewById(R.id.download_button);
        assertEquals(LINK, input.getText().toString());
        assertTrue(download.isEnabled());
        dialog.findViewById(R.id.clear_button).performClick();
        assertEquals("", input.getText().toString());
        // Clearing the input must disable download again, and pasting must re-enable it.
        assertFalse(download.isEnabled());
        dialog.findViewById(R.id.paste_button).performClick();
        assertTrue(download.isEnabled());
        dialog.findViewById(R.id.browser_button).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(LINK, next.getStringExtra("url"));
    }

    @Test
    public void pageWithSourcesOpensTheLinkScreen() throws Exception {
        String host = VideoPages.host(1500);
        Dialog dialog = openDialog();
        ((EditText) dialog.findViewById(R.id.url_input)).setText("m.facebook.com/watch/?v=8");
        downloadPage(dialog, VideoPages.page(host + "/hd.mp4", host + "/sd.mp4"));
        Bundle data = VideoPages.linkScreenData();
        assertEquals(host + "/hd.mp4", data.getString("hdlink"));
        assertEquals(host + "/sd.mp4", data.getString("sdlink"));
        assertEquals("sd.mp4", data.getString("fname"));
        assertEquals(1500, data.getLong("hdsize"));
        assertEquals(1500, data.getLong("sdsize"));
    }

    @Test
    public void pageWithoutSourcesOffersLoginInTheBrowserAndARetryIsHandled() throws Exception {
        Dialog download = openDialog();
        downloadPage(download, VideoPages.page(null, null));
        // A page with neither source must leave cookies accepted and replace the download dialog
        // with the Failed! dialog.
        assertTrue(CookieManager.getInstance().acceptCookie());
        // The failure dialog may appear after processHTML returns, so waitFor polls until the
        // shown dialog is no longer the download dialog.
        TestSupport.waitFor(() -> TestSupport.shownDialog() != download);
        Dialog failed = TestSupport.shownDialog();
        assertEquals("Failed!", ((TextView) failed.findViewById(R.id.dialog_title)).getText().toString());
        failed.findViewById(R.id.dialog_confirm).performClick();
        Intent next = TestSupport.nextStarted();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // Confirming the failure must open the browser on the www form of the link.
        assertEquals("https://www.facebook.com/watch/?v=8", next.getStringExtra("url"));

        // The retry runs in the same activity, using a page that has only an SD link. That link
        // alone must be enough to open the link screen.
        String host = VideoPages.host(10);
        activity.findViewById(R.id.download_fab).performClick();
        downloadPage(TestSupport.shownDialog(), VideoPages.page(null, host + "/sd.mp4"));
        assertEquals(host + "/sd.mp4", VideoPages.linkScreenData().getString("sdlink"));
    }
}
