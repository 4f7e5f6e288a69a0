package com.talmetec.common.stats.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceIdHelper {
    /** The device serial, or null when the device reports none. */
    public static String getSerial() {
        String serial = Build.SERIAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                // The app may not read it: Build.SERIAL stands.
            }
        }
        return serial == null || Build.UNKNOWN.equals(serial) ? null : serial;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
