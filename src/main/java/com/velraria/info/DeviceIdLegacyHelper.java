/*
 * Wraps a call to PolicyManager.initialize with the given context.
 */
package com.velraria.info;

import android.content.Context;

public class DeviceIdLegacyHelper {

    private static void initializePolicy(Context context) {
        PolicyManager.initialize(context);
    }
}
