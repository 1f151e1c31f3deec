/*
 * Walks the screens that follow the splash. The VPN screen connects through the VPN SDK and then
 * routes by the lets-go and next flags in AppPreferences. The lets-go button routes by the next
 * flag alone, and the next screen's button leads home. The home screen asks for storage
 * permissions when it starts, and every flag is set in preferences before the activity that reads
 * it is built.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.anchorfree.sdk.UnifiedSDK;
import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;
import com.dorsavio.videoplayer.downloadervideos.VPN.Connect_VPN_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void theVpnScreenConnectsAndGoesOnAsTheFlagsSay() {
        // With lets-go on, the VPN screen goes there once the SDK reports a connection, and then
        // finishes.
        AppPreferences.setLetsGoScreen(true);
        Connect_VPN_Screen screen = Robolectric.buildActivity(Connect_VPN_Screen.class).setup().get();
        assertEquals(LetsgoActivity.class.getName(), TestSupport.nextScreen());
        assertTrue(UnifiedSDK.getInstance().getVPN().isConnected());
        assertTrue(screen.isFinishing());

        // With lets-go off and next on, the VPN screen goes to the next screen instead.
        AppPreferences.setLetsGoScreen(false);
        AppPreferences.setNextScreen(true);
        Robolectric.buildActivity(Connect_VPN_Screen.class).setup();
        assertEquals(NextActivity.class.getName(), TestSupport.nextScreen());
    }

    @Test
    public void letsGoAndNextLeadToTheHomeScreen() {
        AppPreferences.setNextScreen(true);
        Robolectric.buildActivity(LetsgoActivity.class).setup().get().findViewById(R.id.btn_letsgo).performClick();
        assertEquals(NextActivity.class.getName(), TestSupport.nextScreen());

        // With next off, the lets-go button skips straight to the home screen.
        AppPreferences.setNextScreen(false);
        Robolectric.buildActivity(LetsgoActivity.class).setup().get().findViewById(R.id.btn_letsgo).performClick();
        assertEquals(StartActivity.class.getName(), TestSupport.nextScreen());

        NextActivity next = Robolectric.buildActivity(NextActivity.class).setup().get();
        next.findViewById(R.id.btn_next).performClick();
        assertEquals(StartActivity.class.getName(), TestSupport.nextScreen());
        assertTrue(next.isFinishing());
    }

    @Test
    public void theHomeScreenAsksForStorage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The home screen's request uses code 1 and asks for read and then write storage;
        // assertArrayEquals checks that order too.
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
    }
}
