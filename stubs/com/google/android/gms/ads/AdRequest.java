// Stand-in for the Google Mobile Ads SDK, which no registry here serves:
// an ad request, built with new AdRequest.Builder().build(). It carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
