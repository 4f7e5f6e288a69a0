/*
 * Writes error messages to the Android log under the DebugLog tag.
 */
package com.talmetec.common.util.log;

import android.util.Log;

import com.walle.internal.util.debug.DebugLog;

public final class Logger {
    public static void error(String message) {
        Log.e(DebugLog.TAG, message);
    }
}
