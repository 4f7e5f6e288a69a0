/*
 * Reads and saves a device id under a fixed preference key, and offers four fallback ways to get
 * one. Each fallback is a plain read from id source classes in another package. None of the
 * getters stores what it finds; saving a chosen id is left to the caller through storeId.
 */
package com.velraria.info;

import android.content.Context;
import android.text.TextUtils;

import com.dalreto.IdProvider;
import com.dalreto.SerialIdSource;
import com.dalreto.Umtt0IdSource;
import com.dalreto.Umtt1IdSource;
import com.dalreto.Umtt2IdSource;
import com.dalreto.Umtt3IdSource;
import com.dalreto.Umtt4IdSource;
import com.dalreto.UopIdSource;
import com.dalreto.UtdidSource;
import com.talmetec.common.util.prefs.PreferenceHelper;

/**
 * The stored device id and the id sources that DeviceIdResolver falls back on, in its order.
 */
public final class DeviceIdentifier {
    private static final String storedIdKey = "stable_id";

    public static String getStoredId(Context context) {
        return PreferenceHelper.getString(context, storedIdKey, null);
    }

    public static void storeId(Context context, String id) {
        // commit writes synchronously, so the id is saved before the method returns.
        PreferenceHelper.getPreferences(context).edit().putString(storedIdKey, id).commit();
    }

    public static String getPrimaryFallbackId(Context context) {
        return new UtdidSource(context).readId();
    }

    /** The first non-empty umtt id. */
    public static String getSecondaryFallbackId(Context context) {
        IdProvider[] sources = {new Umtt0IdSource(context), new Umtt1IdSource(context), new Umtt2IdSource(context),
                new Umtt3IdSource(context), new Umtt4IdSource(context)};
        // Sources after the first success are never read; if all five give null or empty, the
        // method returns null.
        for (IdProvider source : sources) {
            String id = source.readId();
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return null;
    }

    public static String getTertiaryFallbackId(Context context) {
        return new UopIdSource(context).readId();
    }

    public static String getLastFallbackId(Context context) {
        return new SerialIdSource().readId();
    }
}
