/*
 * Robolectric tests of Appcontroller's behaviour at app start and on return from the background.
 * The first test waits for the VPN login to store a user id. The second test checks that no dialog
 * appears at first start or on recreation. After a background round trip exactly one dialog must
 * appear, and it has to start the stored link and close on request.
 */
package com.dorsavio.videoplayer.downloadervideos.ExtraClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.dorsavio.videoplayer.downloadervideos.Activity.StartActivity;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppcontrollerTest {

    @Before
    public void setUp() {
        // Resets the two static flags so each test begins as a first start with no ad showing.
        Appcontroller.isFirstStart = true;
        Appcontroller.isAdShowing = false;
    }

    @Test
    public void theVpnLoginAtStartStoresTheUserId() {
        // The login success is posted to the main looper, so waitFor's idling is what delivers it;
        // the id it gives is never 0.
        assertTrue(TestSupport.waitFor(() -> AppPreferences.getAuraUserId() != 0));
    }

    @Test
    public void backFromTheBackgroundAFailedAppOpenAdShowsOneDialog() {
        AppPreferences.setIsQurekaShow(true);
        AppPreferences.setLink("https://example.com/offer");
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        // A condition that is never true makes waitFor idle for the full ten seconds. That lets
        // late network answers and posted work arrive before asserting that no dialog was shown.
        TestSupport.waitFor(() -> false);
        assertEquals("no ad at the first start", 0, ShadowDialog.getShownDialogs().size());
        controller.recreate();
        TestSupport.waitFor(() -> false);
        assertEquals("no ad on a rotation", 0, ShadowDialog.getShownDialogs().size());

        // pause, stop and start imitate leaving and re-entering the app; this is the case expected
        // to show the dialog.
        controller.pause().stop().start();
        Dialog dialog = TestSupport.shownDialog();
        assertNotNull(dialog.findViewById(R.id.Zw));
        // Clicking the view with id VJ must start an activity whose data is the link set above.
        dialog.findViewById(R.id.VJ).performClick();
        Intent link = TestSupport.nextStarted();
        assertEquals("https://example.com/offer", link.getDataString());

        // A second return while the dialog is up shows no second one.
        controller.stop().start();
        // Only one dialog may be recorded even after the second return.
        TestSupport.waitFor(() -> false);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        dialog.findViewById(R.id.Zw).performClick();
        assertTrue(!dialog.isShowing());
    }
}
