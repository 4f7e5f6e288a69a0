/*
 * Reads a stored identifier under the source name "uop" from the shared preferences that
 * PreferenceHelper returns for the given Context, using the public key uopdta.
 */
package com.dalreto;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmetec.common.util.prefs.PreferenceHelper;

public final class UopIdSource extends IdProvider {

    private static final String sourceName = "uop";
    public static final String preferenceKey = "uopdta";

    private Context context;

    public UopIdSource(Context context) {
        super(sourceName);
        this.context = context;
    }

    @Override
    public final String readId() {
        SharedPreferences preferences = PreferenceHelper.getPreferences(context);
        // A missing preferences object and a missing key both yield the empty string, never null.
        if (preferences != null) {
            return preferences.getString(preferenceKey, "");
        }
        return "";
    }
}
