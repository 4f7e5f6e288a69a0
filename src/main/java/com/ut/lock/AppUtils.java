/*
 * Keeps the shared one-slot ad loader arrays and checks whether a network is connected.
 */
package com.ut.lock;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ut.lock.utils.FacebookAdLoader;
import com.ut.lock.utils.GoogleAdLoader;

public final class AppUtils {
    /** One cached loader each; the splash takes it out and G_AD_LOAD_ACTION refills it. */
    public static GoogleAdLoader[] adLoaders = new GoogleAdLoader[1];
    public static FacebookAdLoader[] adHolders = new FacebookAdLoader[1];

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network, as does having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is still connecting reads as false.
        return info != null && info.isConnected();
    }
}
