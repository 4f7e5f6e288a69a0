package com.walle.internal.log;

import com.walle.internal.util.debug.DebugLog;

public final class ErrorReporter {
    /**
     * Logs an ErrorCode such as "1001|start level refused": its number, its text and the type.
     */
    public static void report(String error, int type, String separator) {
        String[] parts = error.split(separator, 2);
        DebugLog.error(String.format("error %s: %s (type %d)", parts[0], parts.length > 1 ? parts[1] : "", type));
    }
}
