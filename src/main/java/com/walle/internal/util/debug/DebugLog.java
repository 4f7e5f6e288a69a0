/*
 * Thin wrappers over android.util.Log that put every message under one tag; the tests read the
 * analytics logs back by that tag.
 */
package com.walle.internal.util.debug;

import android.util.Log;

public final class DebugLog {
    public static final String TAG = "Analytics";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
