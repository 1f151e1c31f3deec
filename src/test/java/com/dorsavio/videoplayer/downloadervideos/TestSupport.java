package com.dorsavio.videoplayer.downloadervideos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while the app's network answers come in, and reads what it shows.
 */
public class TestSupport {

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) {
        // This is a wall-clock deadline of 10000 ms, because idle() does not advance the looper's
        // own clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The condition is checked after every idle, so it runs at least once even after the
            // deadline has passed.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // A short pause lets other threads, such as HTTP callbacks, post their results
                // between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait and counts as a failure.
                return false;
            }
        }
    }

    /** The next activity the app starts, waiting for it. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is kept in the array.
        // The next call gives the intent after it.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The class name of the next screen the app opens, failing when it opens none. */
    public static String nextScreen() {
        Intent next = nextStarted();
        if (next == null) {
            throw new AssertionError("no screen opened");
        }
        return next.getComponent().getClassName();
    }

    /** The newest dialog that is on screen, waiting for it. */
    public static Dialog shownDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checked again here because waitFor only returns false on timeout. A null result means no
        // dialog was showing within ten seconds.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** All the text that a view and its children show. */
    public static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        // Only the view's own visibility is checked. A visible TextView inside a GONE parent still
        // counts, because the recursion below ignores the visibility of the group.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}
