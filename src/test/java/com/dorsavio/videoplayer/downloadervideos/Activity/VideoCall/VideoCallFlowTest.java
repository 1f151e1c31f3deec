/*
 * Follows the video call screens in order: name, gender, age picker, countdown, call and end
 * screen. Each test builds one screen and drives its views by id. assertOpened runs pending
 * main-looper work before reading the next started activity. The timed steps, the picker's scroll
 * and the countdown, are moved forward by idling the looper for a set time.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall.ExtraPiicker.PickerLayoutManager;
import com.dorsavio.videoplayer.downloadervideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCallFlowTest {

    private static void idle(long millis) {
        // Idling for a set time also moves the Robolectric clock forward, which the countdown and
        // the picker scroll depend on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertOpened(Activity activity, Class<?> next) {
        // Idling for zero still runs the tasks already due, so a launch posted after a click is in
        // place before the check.
        idle(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void nameIsRequiredThenNextAndX8OpenGender() {
        UserNameActivity activity = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.Uj);
        // Eu is the view that leads forward on several of these screens.
        activity.findViewById(R.id.Eu).performClick();
        idle(0);
        // The error text ends with a space, and the comparison is exact.
        assertEquals("Please Enter Name ", String.valueOf(name.getError()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        name.setText("Sam");
        activity.findViewById(R.id.Eu).performClick();
        assertOpened(activity, GenderActivity.class);

        UserNameActivity again = Robolectric.buildActivity(UserNameActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.Uj)).setText("Sam");
        // X8 is a second way forward from the name screen once a name is entered.
        again.findViewById(R.id.X8).performClick();
        assertOpened(again, GenderActivity.class);
    }

    @Test
    public void genderMustBeChosenAndMarksOnlyTheChosenImage() {
        GenderActivity activity = Robolectric.buildActivity(GenderActivity.class).setup().get();
        // Without a choice the toast appears and nothing is launched.
        activity.findViewById(R.id.Eu).performClick();
        idle(0);
        assertEquals("Select Gender", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.maleImage.performClick();
        // The chosen image gets a border width of 7 and the other drops back to 0, so only one is
        // marked at a time.
        assertEquals(7, activity.maleImage.getBorderWidth());
        assertEquals(0, activity.femaleImage.getBorderWidth());
        activity.femaleImage.performClick();
        assertEquals(0, activity.maleImage.getBorderWidth());
        assertEquals(7, activity.femaleImage.getBorderWidth());

        activity.findViewById(R.id.Eu).performClick();
        assertOpened(activity, VideoCall_Age_Activity.class);
    }

    @Test
    public void agePickerScalesByDistanceAndReportsTheSettledItem() {
        VideoCall_Age_Activity activity = Robolectric.buildActivity(VideoCall_Age_Activity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.age_list);
        // Idling lets the list lay out before its manager is read.
        idle(100);
        PickerLayoutManager manager = (PickerLayoutManager) list.getLayoutManager();
        assertEquals(RecyclerView.HORIZONTAL, manager.getOrientation());

        // After a 300-pixel scroll and 3000 ms of idling the picker has settled, and the most
        // scaled child must straddle the centre line.
        list.smoothScrollBy(300, 0);
        idle(3000);
        View centre = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (centre == null || child.getScaleY() > centre.getScaleY()) {
                centre = child;
            }
        }
        float middle = list.getWidth() / 2f;
        assertTrue(centre.getLeft() <= middle && centre.getRight() >= middle);
        // The centred child must be scaled larger than the first child.
        assertTrue(centre.getScaleY() > list.getChildAt(0).getScaleY());
        // The centre child's tag holds its adapter position, which must match the manager's
        // selected position, and its text must appear in age_selected.
        assertEquals((int) (Integer) centre.getTag(), manager.getSelectedPosition());
        assertEquals(((TextView) centre).getText(), ((TextView) activity.findViewById(R.id.age_selected)).getText());

        activity.findViewById(R.id.Eu).performClick();
        assertOpened(activity, MakeVideoCallActivity.class);
    }

    @Test
    public void countdownRunsFiveSecondsThenOpensTheCall() {
        MakeVideoCallActivity activity = Robolectric.buildActivity(MakeVideoCallActivity.class).setup().get();
        TextView digits = activity.findViewById(R.id.hU);
        List<String> shown = new ArrayList<>();
        // The watcher records each new text once and ignores repeats of the same digit.
        digits.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(s.toString())) {
                    shown.add(s.toString());
                }
            }
        });
        long start = SystemClock.uptimeMillis();
        activity.findViewById(R.id.Lu).performClick();
        // Idling runs the digit animations, and with them the clock, to the end of the countdown.
        assertOpened(activity, VideoChatViewActivity.class);
        // At least 5000 ms of clock pass and the digits 5 down to 0 show once each before the call
        // screen opens and the countdown screen finishes.
        assertTrue(SystemClock.uptimeMillis() - start >= 5000);
        assertEquals(Arrays.asList("5", "4", "3", "2", "1", "0"), shown);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backCancelsTheCountdownEvenAfterTwoTaps() {
        MakeVideoCallActivity activity = Robolectric.buildActivity(MakeVideoCallActivity.class).setup().get();
        // Even after two taps on Lu, ru cancels the countdown; idling 7000 ms, past its five
        // seconds, shows that nothing is launched.
        activity.findViewById(R.id.Lu).performClick();
        activity.findViewById(R.id.Lu).performClick();
        activity.findViewById(R.id.ru).performClick();
        idle(7000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endingTheCallOpensTheEndScreen() {
        VideoChatViewActivity activity = Robolectric.buildActivity(VideoChatViewActivity.class).setup().get();
        // end_call opens the end screen and finishes the call screen.
        activity.findViewById(R.id.end_call).performClick();
        assertOpened(activity, VideoCallEndScreen.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void endScreenRatesReplaysAndGoesHome() {
        VideoCallEndScreen activity = Robolectric.buildActivity(VideoCallEndScreen.class).setup().get();
        // ox opens a view intent whose id query parameter is this app's package name.
        activity.findViewById(R.id.ox).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(activity.getPackageName(), rate.getData().getQueryParameter("id"));

        // Ju opens the call screen again.
        activity.findViewById(R.id.Ju).performClick();
        assertOpened(activity, VideoChatViewActivity.class);

        VideoCallEndScreen home = Robolectric.buildActivity(VideoCallEndScreen.class).setup().get();
        // yu launches nothing and only finishes the end screen.
        home.findViewById(R.id.yu).performClick();
        idle(0);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }
}
