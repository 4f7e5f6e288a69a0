/*
 * Lazily builds a single process-wide client that owns a LocationStore made from the application
 * context, and callers reach that store through getInstance and then getLocationManager.
 */
package com.example.location.config;

import android.content.Context;

public final class LocationClient {
    private static LocationClient instance;

    private Context appContext;

    private LocationStore locationManager;

    private LocationClient(Context context) {
        this.appContext = context;
        this.locationManager = new LocationStore(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; any later call ignores
     * its context argument.
     */
    public static synchronized LocationClient getInstance(Context context) {
        if (instance == null) {
            instance = new LocationClient(context.getApplicationContext());
        }
        return instance;
    }

    public final LocationStore getLocationManager() {
        return this.locationManager;
    }
}
