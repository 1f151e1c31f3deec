/*
 * Keeps all ad state in static fields shared by every screen: the loaded app-open and interstitial
 * ads, two slot flags set by initAds, and two call counters. The setup methods start loads whose
 * callbacks store the loaded ad, or null on failure. loadSlot puts a new AdView into a frame and
 * hides the placeholder or the slot according to the result. showInterstitial and showExitAd each
 * raise their own counter and hand over to showEvery. showEvery shows the loaded interstitial only
 * on multiples of the configured step, takes it out of the field, and starts the next load once it
 * closes.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's ads, driven by the unit ids and counters stored from the config: two ad slots that a
 * screen fills, an interstitial shown every getAdsClick()-th action and an exit ad shown every
 * getBackClick()-th leave. Every show call answers its callback exactly once.
 */
public class AdConfig {
    // Whether the first slot (ids yx/ix/Xw) and the second slot (xx/hx/Ww) are filled.
    public static boolean bannerEnabled = false;
    public static boolean nativeEnabled = false;
    // The video list's ad for its first cell (none until one is loaded) and the views it is shown in.
    public static AdView listAd;
    public static List<View> listAdViews = new ArrayList<>();

    /**
     * Set when the load succeeds, and reset to null when it fails.
     */
    private static AppOpenAd appOpenAd;
    /**
     * The one ready interstitial, or null while none is loaded. Loads and shows from both counters
     * share it.
     */
    private static InterstitialAd interstitialAd;
    /**
     * Both counters live only in memory, so each restarts at 0 in a new process.
     */
    private static int interstitialCount = 0;
    private static int exitCount = 0;

    /**
     * adShown is true only when the ad was shown and then dismissed.
     */
    public interface AdCallback {
        void onAdClosed(boolean adShown);
    }

    /**
     * Returns false when there is no active network at all.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setupAdMob(Context context) {
        MobileAds.initialize(context);
    }

    public static void setupAppOpenAds(Context context) {
        // Loads in portrait. The result arrives later in the callback, so appOpenAd keeps its old
        // value until then.
        AppOpenAd.load(context, AppPreferences.getAppOpenId(), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    public static void setupInterstitialAds(Context context) {
        // Each call starts a new load, and the callback that arrives last decides the field. A
        // failed load also clears an ad that loaded earlier.
        InterstitialAd.load(context, AppPreferences.getAdmobInterstitialId(), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        interstitialAd = null;
                    }
                });
    }

    // A slot is filled only when the config gave a unit id for it.
    public static void initAds(Context context) {
        // The flags reflect the stored ids only as they are at the time of this call.
        bannerEnabled = !AppPreferences.getAdmobBannerId().isEmpty();
        nativeEnabled = !AppPreferences.getAdmobNativeId().isEmpty();
    }

    public static void loadBanner(Activity activity, LinearLayout placeholder, LinearLayout frame, LinearLayout slot, int type, boolean small) {
        loadSlot(activity, AppPreferences.getAdmobBannerId(), placeholder, frame, slot);
    }

    public static void loadNativeAd(Activity activity, LinearLayout placeholder, LinearLayout frame, LinearLayout slot, int type, boolean small) {
        loadSlot(activity, AppPreferences.getAdmobNativeId(), placeholder, frame, slot);
    }

    // The placeholder shows until the ad loads; a slot whose ad fails to load is hidden.
    private static void loadSlot(Activity activity, String unitId, LinearLayout placeholder, LinearLayout frame, LinearLayout slot) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the placeholder is hidden; the slot and the frame stay visible.
                placeholder.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                // Hides the whole slot, placeholder included, so no empty box remains.
                slot.setVisibility(View.GONE);
            }
        });
        // Clearing the frame first means a repeated call leaves one AdView in it, not a stack of
        // them.
        frame.removeAllViews();
        frame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void showInterstitial(Activity activity, AdCallback callback) {
        // Every call counts, even when no ad is ready. With getAdsClick() at 3, the 3rd, 6th and
        // 9th calls try to show.
        interstitialCount++;
        showEvery(activity, AppPreferences.getAdsClick(), interstitialCount, callback);
    }

    public static void showExitAd(Activity activity, AdCallback callback) {
        exitCount++;
        showEvery(activity, AppPreferences.getBackClick(), exitCount, callback);
    }

    /**
     * Answers false at once when no ad is loaded, when every is 0 or less, or when count is not a
     * multiple of every. For example, every 3 and count 4 gives 4 % 3 = 1, so no ad is shown. The
     * every <= 0 test comes before the modulo, which avoids a division by zero.
     */
    private static void showEvery(Activity activity, int every, int count, AdCallback callback) {
        InterstitialAd ad = interstitialAd;
        if (ad == null || every <= 0 || count % every != 0) {
            callback.onAdClosed(false);
            return;
        }
        // The field is cleared before showing, so a second call during the ad finds none and
        // answers false.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The next load starts before the caller hears back, so an ad can be ready for the
                // following turn.
                setupInterstitialAds(activity);
                callback.onAdClosed(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                setupInterstitialAds(activity);
                callback.onAdClosed(false);
            }
        });
        // The callback is answered later, from the full-screen callback above.
        ad.show(activity);
    }
}
