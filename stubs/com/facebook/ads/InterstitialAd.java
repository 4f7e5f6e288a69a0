/*
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here. A load is filled at
 * once when the device has a network connection and fails otherwise; show() reports the ad
 * displayed and then dismissed, as if the person closed it at once; destroy() drops it.
 */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class InterstitialAd {
    private final Context context;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        loaded = info != null && info.isConnected();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onInterstitialDisplayed();
            listener.onInterstitialDismissed();
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
