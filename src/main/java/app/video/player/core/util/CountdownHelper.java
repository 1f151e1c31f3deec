package app.video.player.core.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Counts down from a start count in a TextView, one digit a second, playing the animation on each
 * digit; when the count has run out the view is hidden and the listener is told.
 */
public class CountdownHelper {

    public interface OnFinishListener {
        void onFinish(CountdownHelper countdownHelper);
    }

    private final TextView textView;
    /**
     * Bound to the main looper, so ticks change the view on the UI thread whichever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int startCount;
    private int currentCount;
    private Animation animation;
    private OnFinishListener onFinishListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Shows the digit, then waits a second. Starting at 3 shows 3, 2, 1 and hides the view
            // a second after the 1, three seconds in all.
            if (currentCount > 0) {
                textView.setText(String.valueOf(currentCount));
                if (animation != null) {
                    textView.startAnimation(animation);
                }
                currentCount--;
                handler.postDelayed(this, 1000);
            } else {
                textView.setVisibility(View.GONE);
                if (onFinishListener != null) {
                    onFinishListener.onFinish(CountdownHelper.this);
                }
            }
        }
    };

    public CountdownHelper(TextView textView, int startCount) {
        this.textView = textView;
        this.startCount = startCount;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    // Each digit's animation lasts its second.
    public void setAnimation(Animation animation) {
        this.animation = animation;
        animation.setDuration(1000);
    }

    public void setStartCount(int startCount) {
        // Takes effect at the next start, not on a count that is already running.
        this.startCount = startCount;
    }

    public void start() {
        // Cancels any pending tick, so a restart never runs two countdowns at once.
        handler.removeCallbacks(tick);
        currentCount = startCount;
        textView.setVisibility(View.VISIBLE);
        // The first digit shows at once. A start count of 0 or less hides the view and calls the
        // listener right away.
        tick.run();
    }

    public void stop() {
        // The view stays visible and the listener is not called.
        handler.removeCallbacks(tick);
        textView.clearAnimation();
    }
}
