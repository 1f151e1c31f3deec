// Stand-in for the Google Mobile Ads SDK, which no registry here serves:
// SDK start-up. There is no ad service, so there is nothing to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
