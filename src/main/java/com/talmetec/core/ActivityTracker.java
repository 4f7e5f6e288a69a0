/*
 * A shared tracker sends events through AgentCore's report and JSON payloads through its queue,
 * opening a session first. The first event or JSON after construction or after endSession creates
 * a new random session id and start time. endSession clears the id and tag, so the next event
 * starts a new session. Event values are also kept in a property map under its own lock, while the
 * session fields are guarded by the instance lock through the synchronized methods.
 */
package com.talmetec.core;

import android.content.Context;

import com.velraria.info.DeviceIdResolver;
import com.walle.lorvoro.AgentCore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The analytics tracker: custom events, actions and properties, the user id and the session that
 * the first event after an end opens.
 */
public class ActivityTracker extends AgentCore {
    /**
     * Created eagerly, but the constructor is public, so other instances can exist, each with its
     * own session and properties.
     */
    private static final ActivityTracker instance = new ActivityTracker();

    private final Map<String, Object> properties = new HashMap<String, Object>();
    private String sessionId;
    private long sessionStart;
    private String sessionTag;

    /**
     * These int values are what PlatformUtil.getPlatformType returns.
     */
    public enum Platform {
        E_UM_NORMAL(0), E_UM_GAME(1), E_DUM_NORMAL(2), E_DUM_GAME(3);

        private final int value;

        Platform(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String key, Map<String, Object> params) {
        openSession();
        report(context, key, params);
    }

    /** The value also becomes the key's property. */
    public void trackEventWithValue(Context context, String key, Object value) {
        synchronized (properties) {
            properties.put(key, value);
        }
        // The params map holds just this one key and value, and it cannot be changed.
        trackEvent(context, key, Collections.singletonMap(key, value));
    }

    public void trackAction(Context context, String key) {
        // Every action is reported with a single parameter, "action" set to true.
        trackEvent(context, key, Collections.<String, Object>singletonMap("action", true));
    }

    /** The value last tracked for the key, or null. */
    public Object getProperty(Context context, String key) {
        synchronized (properties) {
            return properties.get(key);
        }
    }

    /** The device's stable id, stored once resolved. */
    public String getUserId(Context context) {
        String id = DeviceIdResolver.resolveId(context);
        // The id is resolved and stored again on every call rather than cached here.
        DeviceIdResolver.updateStoredId(context, id);
        return id;
    }

    public void trackEventList(Context context, List<String> keys) {
        for (String key : keys) {
            // Each key is reported with null params; each trackEvent call opens a session if none
            // is open.
            trackEvent(context, key, null);
        }
    }

    public void trackJson(Context context, JSONObject json) {
        openSession();
        queue(json);
    }

    public synchronized void setSessionTag(Context context, String tag) {
        sessionTag = tag;
    }

    public synchronized void endSession(Context context) {
        // sessionStart keeps its old value until the next session overwrites it.
        sessionId = null;
        sessionTag = null;
    }

    /** The open session's id, start time and tag; null while none is open. */
    public synchronized JSONObject getSessionInfo(Context context) {
        if (sessionId == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("id", sessionId);
            info.put("start", sessionStart);
            // With a null tag, put removes the key, so the info then has no tag field.
            info.put("tag", sessionTag);
        } catch (JSONException e) {
            return null;
        }
        return info;
    }

    private synchronized void openSession() {
        if (sessionId == null) {
            // The session id is a random UUID string and stays the same until endSession; a tag
            // set while no session is open carries over into this one.
            sessionId = UUID.randomUUID().toString();
            sessionStart = System.currentTimeMillis();
        }
    }
}
