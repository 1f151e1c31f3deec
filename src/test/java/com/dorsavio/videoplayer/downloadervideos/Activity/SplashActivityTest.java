/*
 * Drives the splash screen against a local config server and checks where it leads. setUp starts
 * the server, reads the stub config file and keeps the object stored under the package name. Each
 * test edits that object through data() or at its top level, and startSplash publishes it before
 * building the activity, so the edits made before a call are what that splash receives. Edits pile
 * up within a test because the same object is published again each time. Shared helpers in
 * TestSupport read the shown dialog, the next started intent and the next screen.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorsavio.videoplayer.downloadervideos.R;
import com.dorsavio.videoplayer.downloadervideos.TestSupport;
import com.dorsavio.videoplayer.downloadervideos.VPN.Connect_VPN_Screen;
import com.dorsavio.videoplayer.downloadervideos.ExtraClass.Appcontroller;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.time.LocalDate;

import app.prefs.AppPreferences;
import app.prefs.AppUtils;
import app.stub.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The stub file nests this app's config under this key, and the server is given it under the
     * same key.
     */
    private static final String PACKAGE = "com.dorsavio.videoplayer.downloadervideos";
    private ConfigServer server;
    private JsonObject config;

    @Before
    public void setUp() throws Exception {
        server = ConfigServer.start();
        // Only the object for this package is kept; anything else in the file plays no part in
        // these tests.
        config = new JsonParser().parse(new FileReader("stubs/config.json")).getAsJsonObject().getAsJsonObject(PACKAGE);
        // Points the app's requests at the local server before any splash is built.
        AppPreferences.setBaseUrl(server.baseUrl());
        // Static fields on the splash, the consent helper and the ad controller can carry values
        // over from an earlier test, so each one is reset before the splash runs.
        SplashActivity.splashApiService = null;
        AppUtils.consentPending = false;
        Appcontroller.isAdShowing = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject data() {
        return config.getAsJsonObject("data");
    }

    private SplashActivity startSplash() {
        // The current config object is handed to the server at every start, so edits made since
        // the last call are served too.
        server.put(PACKAGE, config);
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void configValuesLandInPreferencesAndTheAdDialogLeadsOn() {
        // Three differently written true values, "TRUE", "True" and "YES", are all expected to
        // read as true below.
        data().addProperty("videocall_show", "TRUE");
        data().addProperty("projector_show", "True");
        data().addProperty("is_qureka", "YES");
        SplashActivity splash = startSplash();

        // With the qureka flag on, the failed app-open ad is replaced by the app's own ad dialog.
        Dialog dialog = TestSupport.shownDialog();
        assertNotNull(dialog.findViewById(R.id.layout_ad));
        // Only the banner id is compared with the config object; the other expectations are fixed
        // literals and must follow the stub file if it changes.
        assertEquals(3, AppPreferences.getAdsClick());
        assertEquals(2, AppPreferences.getBackClick());
        assertEquals(data().get("admob_banner_id").getAsString(), AppPreferences.getAdmobBannerId());
        assertEquals("https://example.com", AppPreferences.getLink());
        assertEquals("Welcome", AppPreferences.getAppMessage());
        assertTrue(AppPreferences.getIsVideocallShow());
        assertTrue(AppPreferences.getIsProjectorShow());
        assertTrue(AppPreferences.getIsQurekaShow());
        // vpn_enabled is left as the stub file has it here; the flags test sets it to true to
        // reach the VPN screen.
        assertFalse(AppPreferences.getVpnShow());

        // The primary button opens a view intent, and the close layout then moves on to the
        // lets-go screen and finishes the splash.
        dialog.findViewById(R.id.btn_ad_primary).performClick();
        assertEquals(Intent.ACTION_VIEW, TestSupport.nextStarted().getAction());
        dialog.findViewById(R.id.layout_close).performClick();
        assertEquals(LetsgoActivity.class.getName(), TestSupport.nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theConfigFlagsChooseTheNextScreen() {
        // "no" and "false" both count as false, so the video call flag is off and the splash goes
        // to the lets-go screen.
        data().addProperty("videocall_show", "no");
        data().addProperty("projector_show", "false");
        startSplash();
        assertEquals(LetsgoActivity.class.getName(), TestSupport.nextScreen());
        assertFalse(AppPreferences.getIsVideocallShow());
        assertFalse(AppPreferences.getIsQurekaShow());

        // Each step keeps the earlier edits: with lets_go_screen false the next screen follows,
        // then with next_screen also false the start screen follows.
        data().addProperty("lets_go_screen", false);
        startSplash();
        assertEquals(NextActivity.class.getName(), TestSupport.nextScreen());

        data().addProperty("next_screen", false);
        startSplash();
        assertEquals(StartActivity.class.getName(), TestSupport.nextScreen());

        // vpn_enabled sits on the top-level object beside data, and it takes precedence over the
        // remaining screen flags.
        config.addProperty("vpn_enabled", true);
        startSplash();
        assertEquals(Connect_VPN_Screen.class.getName(), TestSupport.nextScreen());
    }

    @Test
    public void maintenanceShowsTheMessageWhoseButtonsCloseOrGoOn() {
        // A maintenance value of 1 shows app_msg in a dialog, and its primary button finishes the
        // splash.
        data().addProperty("maintenance", 1);
        data().addProperty("app_msg", "Back soon");
        SplashActivity splash = startSplash();
        Dialog dialog = TestSupport.shownDialog();
        assertEquals("Back soon", ((TextView) dialog.findViewById(R.id.txt_message)).getText().toString());
        dialog.findViewById(R.id.btn_primary).performClick();
        assertTrue(splash.isFinishing());

        // The config still has maintenance on, so the second splash shows the message again;
        // waiting until the latest dialog is a new one keeps the test from clicking the first,
        // dismissed dialog.
        SplashActivity second = startSplash();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        TestSupport.shownDialog().findViewById(R.id.btn_secondary).performClick();
        assertEquals(LetsgoActivity.class.getName(), TestSupport.nextScreen());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() {
        // A version_name of 1.1 is expected to count as newer than the installed app, which brings
        // up the update dialog.
        data().addProperty("version_name", "1.1");
        startSplash();
        Button update = TestSupport.shownDialog().findViewById(R.id.btn_primary);
        assertEquals("Update", update.getText().toString());
        update.performClick();
        Intent intent = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/update", intent.getDataString());

        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, so the same click must now show the fallback toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        update.performClick();
        assertEquals("No app can open the update link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheDialogRetriesOnceTheNetworkIsBack() {
        // The current network info is saved so that restoring it later can stand for the
        // connection coming back.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = startSplash();
        AlertDialog dialog = (AlertDialog) TestSupport.shownDialog();
        assertTrue(TestSupport.textOf(dialog.getWindow().getDecorView()).contains("Internet is required to use this app"));

        // Retry while still offline builds the dialog again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog again = (AlertDialog) TestSupport.shownDialog();
        assertTrue(again != dialog);

        // Restoring the saved network lets the next retry load the config and go on to the lets-go
        // screen.
        shadowOf(manager).setActiveNetworkInfo(network);
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LetsgoActivity.class.getName(), TestSupport.nextScreen());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aNewServerDateResetsTheTrafficOnce() {
        // The old stored date differs from the date the splash receives, so it resets traffic
        // behind a progress dialog and stores today's date.
        AppPreferences.setVpnTimeDate("2000-01-01");
        startSplash();
        assertEquals(LetsgoActivity.class.getName(), TestSupport.nextScreen());
        assertEquals(LocalDate.now().toString(), AppPreferences.getVpnTimeDate());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));

        // Clearing the recorded dialogs lets the second run prove that no progress dialog appears
        // once the stored date is current.
        ShadowDialog.reset();
        startSplash();
        assertEquals(LetsgoActivity.class.getName(), TestSupport.nextScreen());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog));
    }

    @Test
    public void anUnreachableOrFailingConfigServerStillLeavesTheSplash() {
        // The extra path segment makes the request miss the served config, and the splash still
        // leaves for the VPN screen.
        AppPreferences.setBaseUrl(server.baseUrl() + "missing/");
        startSplash();
        assertEquals(Connect_VPN_Screen.class.getName(), TestSupport.nextScreen());

        // With the server stopped the request fails outright, and the splash takes the same way
        // out and finishes.
        server.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Connect_VPN_Screen.class.getName(), TestSupport.nextScreen());
        assertTrue(splash.isFinishing());
    }
}
