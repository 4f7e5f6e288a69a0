package com.ut.lock.utils;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads one Google interstitial when created and broadcasts when it shows and closes.
 */
public final class GoogleAdLoader {
    private final InterstitialAd interstitialAd;

    public GoogleAdLoader(final Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                context.sendBroadcast(new Intent("G_AD_I_SHOW_ACTION"));
            }

            @Override
            public void onAdClosed() {
                context.sendBroadcast(new Intent("G_AD_CLOSE_I_ACTION"));
            }
        });
        interstitialAd.loadAd();
    }

    /** Shows the ad when one is loaded; false when there is nothing to show. */
    public boolean showAd() {
        if (!interstitialAd.isLoaded()) {
            return false;
        }
        interstitialAd.show();
        return true;
    }
}
