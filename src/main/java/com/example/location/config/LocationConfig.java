/*
 * Collects shared constants: SDK and config version numbers, message codes for location requests
 * and their outcomes, string keys for a location JSON array and its latitude and longitude, and
 * the names of the prefs stores.
 */
package com.example.location.config;

public final class LocationConfig {

    public static final String SDK_VERSION = "1.2.0";
    public static final int CONFIG_VERSION = 10;
    public static final int LOCATION_VERSION = 10;

    /**
     * The message codes run consecutively from 0x8001 to 0x8009, so a new code needs a value
     * outside this range to avoid colliding with an existing one.
     */
    public static final int MSG_GET_LOCATION = 0x8001;
    public static final int MSG_UPDATE_LOCATION = 0x8002;
    public static final int MSG_STOP_LOCATION = 0x8003;
    public static final int MSG_LOCATION_RESULT = 0x8004;
    public static final int MSG_LOCATION_FAILED = 0x8005;
    public static final int MSG_LOCATION_TIMEOUT = 0x8006;
    public static final int MSG_PERMISSION_DENIED = 0x8007;
    public static final int MSG_SERVICE_BOUND = 0x8008;
    public static final int MSG_CONFIG_CHANGED = 0x8009;

    public static final String KEY_LOCATION_JSON_ARRAY = "location_json_array";
    public static final String KEY_LOCATION_JSON_LAT = "location_json_lat";
    public static final String KEY_LOCATION_JSON_LON = "location_json_lon";

    public static final String INTERNAL_PREFS_NAME = "umpx_internal";
    public static final String OPLUS_LBS_PREFS = "umpx_oplus_lbs";

    public static final String UMENG_COMMON_CONFIG_PREFS = "umeng_common_config";
    public static final String UMENG_COMMON_LOCATION_PREFS = "umeng_common_location";
}
