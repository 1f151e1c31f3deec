package app.media.core.common.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.AdConfig;

/**
 * Remembers whether the browser's notice was shown and whether the download screen may load an ad.
 */
public class AdManager {
    private static final String SHOW_NOTICE_KEY = "show_notice";
    private static final String AD_ENABLED_KEY = "ad_enabled";

    private final Context context;
    private final SharedPreferences preferences;

    public AdManager(Context context) {
        this.context = context;
        // Uses its own preferences file, separate from the package-named one in SharedPrefHelper.
        this.preferences = context.getSharedPreferences("AdManager", Context.MODE_PRIVATE);
    }

    public boolean shouldShowNotice() {
        // Defaults to true, so the notice shows until setShowNotice(false) is stored.
        return preferences.getBoolean(SHOW_NOTICE_KEY, true);
    }

    public void setShowNotice(boolean show) {
        preferences.edit().putBoolean(SHOW_NOTICE_KEY, show).apply();
    }

    public void setAdEnabled(boolean enabled) {
        preferences.edit().putBoolean(AD_ENABLED_KEY, enabled).apply();
    }

    // Requests an interstitial, unless the user turned ads off.
    public void loadAd() {
        // Ads stay on until setAdEnabled(false) is stored.
        if (preferences.getBoolean(AD_ENABLED_KEY, true)) {
            AdConfig.setupInterstitialAds(context);
        }
    }
}
