/*
 * Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: the listener an interstitial
 * reports to.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
