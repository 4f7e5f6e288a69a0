package com.ut.lock.utils;

import android.content.Context;
import android.content.Intent;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Loads one Facebook interstitial when created and broadcasts when it shows and closes.
 */
public final class FacebookAdLoader {
    public final InterstitialAd interstitialAd;

    public FacebookAdLoader(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed() {
                context.sendBroadcast(new Intent("F_AD_I_SHOW_ACTION"));
            }

            @Override
            public void onInterstitialDismissed() {
                context.sendBroadcast(new Intent("F_AD_CLOSE_I_ACTION"));
            }
        });
        interstitialAd.loadAd();
    }

    /** Shows the ad when one is loaded; false when there is nothing to show. */
    public boolean showAd() {
        if (!interstitialAd.isAdLoaded()) {
            return false;
        }
        interstitialAd.show();
        return true;
    }
}
