/*
 * At startup the app saves the application context in a static field and registers a receiver for
 * the ad broadcast. Every broadcast creates a loader only for a slot that is still null, so a
 * filled slot keeps its loader.
 */
package com.ut.lock;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ut.lock.utils.FacebookAdLoader;
import com.ut.lock.utils.GoogleAdLoader;

/**
 * Keeps the application context and answers G_AD_LOAD_ACTION by filling each empty ad slot with a
 * fresh loader.
 */
public class LockApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is the application context, not the Application itself; getContext returns null
        // until onCreate has run.
        context = getApplicationContext();
        // No unregister call is made here, so the receiver stays registered for as long as the
        // application runs.
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Loaders are built with the receiver's context argument; a repeated broadcast
                // leaves a loader that is still waiting in its slot alone.
                if (AppUtils.adLoaders[0] == null) {
                    AppUtils.adLoaders[0] = new GoogleAdLoader(context);
                }
                if (AppUtils.adHolders[0] == null) {
                    AppUtils.adHolders[0] = new FacebookAdLoader(context);
                }
            }
        }, new IntentFilter("G_AD_LOAD_ACTION"));
    }
}
