/*
 * Keeps the application context of whatever context initialize is given, for static use.
 */
package com.velraria.info;

import android.content.Context;

public final class PolicyManager {
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
