/*
 * Gives access to SharedPreferences: the app's default preferences file, a named file private to
 * the app, and a single string read from the default file.
 */
package com.talmetec.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceHelper {
    /** The app's default preferences; the same file as getDefaultPreferences. */
    public static SharedPreferences getPreferences(Context context) {
        return getDefaultPreferences(context);
    }

    public static SharedPreferences getDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        // Each distinct name is its own preferences file, separate from the default one.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return getPreferences(context).getString(key, defaultValue);
    }
}
