/*
 * Holds the Context passed at construction and does nothing else with it.
 */
package com.example.location.config;

import android.content.Context;

public final class LocationStore {
    private final Context context;

    public LocationStore(Context context) {
        this.context = context;
    }
}
