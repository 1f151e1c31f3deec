/*
 * Drives the app screen by screen from its launcher intent, with the splash config served by a
 * local ConfigServer. Each screen is built from the intent that led to it. Once the start screen
 * is reached, its text is printed and the walk ends. Otherwise the walk waits for the next started
 * activity and prints any newly shown dialog. When nothing starts, it taps the first visible
 * button and waits again, and it stops when there is no button left to tap.
 */
package com.dorsavio.videoplayer.downloadervideos;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorsavio.videoplayer.downloadervideos.Activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.AppPreferences;
import app.stub.ConfigServer;

/**
 * Starts the app under Robolectric against the local config server and follows it from its
 * launcher intent to the home screen, printing each screen and the text of each dialog. Not a
 * test: it runs with -Dtest=AppLauncher (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // The server must be running and set as the base URL before any activity is built, so the
        // first config request reaches it.
        ConfigServer server = ConfigServer.start();
        AppPreferences.setBaseUrl(server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Comes from the manifest's launcher entry; when it is null the loop body never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Dialog lastDialog = null;
        while (intent != null) {
            // asSubclass throws ClassCastException when the intent names a class that is not an
            // Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("screen: " + screen.getSimpleName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            if (activity instanceof StartActivity) {
                System.out.println("home: " + TestSupport.textOf(activity.findViewById(android.R.id.content)).trim());
                break;
            }
            // Waits up to ten seconds in TestSupport.waitFor; null means no screen was opened in
            // that time.
            intent = TestSupport.nextStarted();
            Dialog dialog = TestSupport.shownDialog();
            // ShadowDialog keeps reporting the latest dialog while it stays shown, so comparing
            // with lastDialog prints each dialog once.
            if (dialog != null && dialog != lastDialog) {
                lastDialog = dialog;
                System.out.println("dialog: " + TestSupport.textOf(dialog.getWindow().getDecorView()).trim());
            }
            if (intent == null) {
                // Only the activity's content view is searched, so buttons inside a dialog window
                // are never found here.
                Button button = firstButton(activity.findViewById(android.R.id.content));
                if (button == null) {
                    System.out.println("stopped on " + screen.getSimpleName());
                    break;
                }
                System.out.println("tap: " + button.getText());
                button.performClick();
                intent = TestSupport.nextStarted();
            }
        }
        server.stop();
    }

    /**
     * Searches depth-first in child order. isShown needs the view and every ancestor to be
     * visible, so a button inside a hidden group is skipped.
     */
    private static Button firstButton(View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = firstButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }
}
