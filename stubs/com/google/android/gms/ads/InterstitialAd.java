// Stand-in for the Google Mobile Ads SDK, which no registry here serves:
// the old interstitial type, which the app only names as a field type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
