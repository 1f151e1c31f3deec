// Stand-in for the Google Mobile Ads SDK, which no registry here serves:
// a banner view. No ad service is reachable, so loadAd() always reports "failed to load"
// (code 2, network error) to its listener, posted on the main looper like a real answer.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The id is dropped here, unlike the real view.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(2, "No ad service reachable"));
            }
        });
    }
}
