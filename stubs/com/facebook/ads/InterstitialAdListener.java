/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: the listener an
 * interstitial reports to.
 */
package com.facebook.ads;

public interface InterstitialAdListener {
    void onInterstitialDisplayed();

    void onInterstitialDismissed();
}
