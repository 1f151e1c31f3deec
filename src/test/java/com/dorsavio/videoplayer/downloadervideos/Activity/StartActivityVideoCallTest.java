/*
 * Checks that the start screen's video call button follows the stored preference: hidden when the
 * flag is off, and shown and leading to the name screen when it is on.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall.UserNameActivity;
import com.dorsavio.videoplayer.downloadervideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartActivityVideoCallTest {

    @Test
    public void videoCallButtonShowsOnlyWhenEnabledAndOpensNameScreen() {
        // The flag is set before each build, so each new activity sees the value given just above
        // it.
        AppPreferences.setIsVideocallShow(false);
        StartActivity hidden = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, hidden.findViewById(R.id.btn_video_call).getVisibility());

        AppPreferences.setIsVideocallShow(true);
        StartActivity shown = Robolectric.buildActivity(StartActivity.class).setup().get();
        View button = shown.findViewById(R.id.btn_video_call);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The name screen's class is read from this activity's next started intent.
        button.performClick();
        assertEquals(UserNameActivity.class.getName(),
                shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }
}
