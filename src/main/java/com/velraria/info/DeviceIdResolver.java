/*
 * Reads and writes a device identifier by delegating to DeviceIdentifier and PreferenceHelper, and
 * the private wrappers below each forward to exactly one of those calls. updateStoredId writes
 * only when the new id is non-empty and differs from the stored id, while resolveId consults its
 * sources in a fixed order and stops at the first usable value.
 */
package com.velraria.info;

import android.content.Context;
import android.text.TextUtils;
import com.talmetec.common.util.prefs.PreferenceHelper;

public class DeviceIdResolver {

    /**
     * For example, a stored "a" with a new "a" returns early, while a null or empty stored id with
     * a new "a" leads to storeId.
     */
    public static void updateStoredId(Context context, String stableId) {
        if (TextUtils.isEmpty(stableId)) {
            return;
        }
        String oldId = DeviceIdentifier.getStoredId(context);
        if (!TextUtils.isEmpty(oldId) && stableId.equals(oldId)) {
            return;
        }
        DeviceIdentifier.storeId(context, stableId);
    }

    // Returns the first non-empty id from the preferences, the stored id and the fallback sources.
    public static String resolveId(Context context) {
        String stableId = PreferenceHelper.getString(context, "umtt", null);
        // Null and the empty string both count as missing at every step. An empty "umtt"
        // preference therefore falls through to the stored id, and no later source is queried once
        // a non-empty value is found.
        if (stableId == null || stableId.equals("")) {
            stableId = DeviceIdentifier.getStoredId(context);
        }
        if (stableId == null || stableId.equals("")) {
            stableId = DeviceIdentifier.getPrimaryFallbackId(context);
        }
        if (stableId == null || stableId.equals("")) {
            stableId = DeviceIdentifier.getSecondaryFallbackId(context);
        }
        if (stableId == null || stableId.equals("")) {
            stableId = DeviceIdentifier.getTertiaryFallbackId(context);
        }
        if (stableId == null || stableId.equals("")) {
            stableId = DeviceIdentifier.getLastFallbackId(context);
        }
        // This can still be null or empty when the last fallback yields nothing.
        return stableId;
    }

    private static String getPreferenceId(Context context) {
        return PreferenceHelper.getString(context, "umtt", null);
    }

    private static String getPrimaryFallbackId(Context context) {
        return DeviceIdentifier.getPrimaryFallbackId(context);
    }

    private static String getSecondaryFallbackId(Context context) {
        return DeviceIdentifier.getSecondaryFallbackId(context);
    }

    private static String getTertiaryFallbackId(Context context) {
        return DeviceIdentifier.getTertiaryFallbackId(context);
    }

    private static String getLastFallbackId(Context context) {
        return DeviceIdentifier.getLastFallbackId(context);
    }

    private static String getStoredId(Context context) {
        return DeviceIdentifier.getStoredId(context);
    }

    private static void storeId(Context context, String stableId) {
        DeviceIdentifier.storeId(context, stableId);
    }
}
