// Stand-in for the Google Mobile Ads SDK, which no registry here serves:
// the error handed to a load callback when an ad could not be loaded.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
