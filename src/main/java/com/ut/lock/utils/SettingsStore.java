/*
 * Reads boolean settings from the default shared preferences through a single, eagerly created
 * instance.
 */
package com.ut.lock.utils;

import android.preference.PreferenceManager;

import com.ut.lock.LockApplication;

/**
 * The app's settings, read from its default preferences.
 */
public final class SettingsStore {
    private static final SettingsStore instance = new SettingsStore();

    public static SettingsStore getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // The preferences are fetched on each call, and a missing key returns defaultValue.
        return PreferenceManager.getDefaultSharedPreferences(LockApplication.getContext()).getBoolean(key, defaultValue);
    }
}
