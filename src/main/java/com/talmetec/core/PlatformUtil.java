package com.talmetec.core;

import android.content.Context;

public final class PlatformUtil {
    /** Set by an app that uses DplusApi. */
    public static boolean dplusEnabled = false;

    /** A game type once a game listener is registered with the tracker, a normal type before. */
    public static int getPlatformType(Context context) {
        boolean game = ActivityTracker.getInstance().hasListeners();
        if (dplusEnabled) {
            return (game ? ActivityTracker.Platform.E_DUM_GAME : ActivityTracker.Platform.E_DUM_NORMAL).getValue();
        }
        return (game ? ActivityTracker.Platform.E_UM_GAME : ActivityTracker.Platform.E_UM_NORMAL).getValue();
    }
}
