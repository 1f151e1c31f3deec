/*
 * Shows a countdown screen that, once started, opens VideoChatViewActivity after five seconds.
 * Tapping cancelButton starts two things at once: CountdownHelper, given countdownText, a start
 * count of 5 and a shrink-and-fade animation, and a 5000 ms CountDownTimer. When the timer ends it
 * stops the helper, shows "0", opens the chat screen and finishes this one. Back cancels the timer
 * first, then finishes after an exit ad.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavio.videoplayer.downloadervideos.R;

import app.video.player.core.activity.BaseActivity;
import app.prefs.AdConfig;
import app.video.player.core.util.CountdownHelper;
import app.prefs.DrawerHelper;

public class MakeVideoCallActivity extends BaseActivity implements CountdownHelper.OnFinishListener {

    public Button cancelButton;
    public TextView countdownText;
    /**
     * Null until the first tap; startCall cancels any earlier timer, so at most one can reach
     * onFinish.
     */
    public CountDownTimer countDownTimer;
    public ImageView backButton;
    /**
     * Created in setupCountdown; startAnimations and stopCountdown need it to exist already.
     */
    private CountdownHelper countdownHelper;

    private void setupCountdown() {
        this.countdownHelper = new CountdownHelper(this.countdownText, 5);
        // Registers this activity, so the helper's finish also shows "0" in countdownText.
        this.countdownHelper.setOnFinishListener(this);
    }

    private void startAnimations() {
        // Scales from full size to nothing around the view's centre (pivot 0.5, 0.5 relative to
        // itself), while the alpha animation fades it from 1 to 0.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // false lets each animation keep its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        this.countdownHelper.setAnimation(animationSet);
        // The helper's count is fixed at 5, matching the 5000 ms timer below.
        this.countdownHelper.setStartCount(5);
        this.countdownHelper.start();
    }

    /**
     * The timer length is fixed at 5000 ms whatever countdownTime is passed.
     */
    private void startCall(int countdownTime) {
        startAnimations();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // Ticks every 1000 ms, but onTick is empty, so only onFinish has an effect.
        this.countDownTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onFinish() {
                // Stops the helper before switching screens, so its countdown does not go on after
                // the timer ends.
                MakeVideoCallActivity.onCountdownFinished(MakeVideoCallActivity.this);
                MakeVideoCallActivity.this.countdownText.setText("0");
                MakeVideoCallActivity.this.countdownText.setVisibility(View.VISIBLE);
                MakeVideoCallActivity.this.startActivity(new Intent(MakeVideoCallActivity.this, VideoChatViewActivity.class));
                MakeVideoCallActivity.this.finish();
            }

            @Override
            public void onTick(long milliSeconds) {
            }
        };
        this.countDownTimer.start();
    }

    private void initViews() {
        this.cancelButton = findViewById(R.id.Lu);
        this.countdownText = findViewById(R.id.hU);
        this.backButton = findViewById(R.id.ru);
        // Hidden until the countdown finishes and sets "0".
        this.countdownText.setVisibility(View.INVISIBLE);

        LinearLayout nativeFrame = findViewById(R.id.xx);
        LinearLayout nativePlaceholder = findViewById(R.id.hx);
        LinearLayout nativeSlot = findViewById(R.id.Ww);
        if (AdConfig.nativeEnabled) {
            nativeSlot.setVisibility(View.VISIBLE);
            AdConfig.loadNativeAd(this, nativePlaceholder, nativeFrame, nativeSlot, 0, false);
        } else {
            // GONE, so the slot takes no space when native ads are off.
            nativeSlot.setVisibility(View.GONE);
        }

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeVideoCallActivity.this.onBackPressed();
            }
        });
    }

    private void setupListeners() {

        // Must come before the tap listener can fire, because startCall uses the helper.
        setupCountdown();
        // The cancel button starts the call countdown. Each tap starts a new timer in place of the
        // old one, which is cancelled.
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MakeVideoCallActivity.beginCall(MakeVideoCallActivity.this, 5);
            }
        });

        findViewById(R.id.VJ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerHelper.openLink(MakeVideoCallActivity.this);
            }
        });

    }

    /**
     * A static entry point that only forwards to startCall.
     */
    public static void beginCall(MakeVideoCallActivity makeVideoCallActivity, int countdownTime) {
        makeVideoCallActivity.startCall(countdownTime);
    }

    public static void onCountdownFinished(MakeVideoCallActivity makeVideoCallActivity) {
        makeVideoCallActivity.stopCountdown();
    }

    private void stopCountdown() {
        this.countdownHelper.stop();
    }

    @Override
    public void onFinish(CountdownHelper countdownTimerHelper) {
        this.countdownText.setText("0");
        this.countdownText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Cancels the timer, so it cannot open the chat screen after back is pressed.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        AdConfig.showExitAd(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean result) {
                MakeVideoCallActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Views are looked up, then listeners attached; setupListeners needs cancelButton and
        // countdownText from initViews.
        setContentView(R.layout.S);
        initViews();
        setupListeners();
    }
}
