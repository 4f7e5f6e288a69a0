/*
 * Holds lifecycle listeners and a list of event records. report wraps an event name, the current
 * time and its params into one JSON record and passes it to queue, which adds it and logs it.
 * flush writes the whole list to a file in app storage and then empties it. queue and flush are
 * synchronized on the instance, so records added during a flush wait until it ends.
 */
package com.walle.lorvoro;

import android.content.Context;

import com.walle.internal.util.debug.DebugLog;
import com.walle.lorvoro.core.LifecycleListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Queues analytics events and tells the registered listeners when the app resumes or pauses.
 * flush appends the queue to the events file that sending starts from.
 */
public class AgentCore {
    public static final String EVENTS_FILE = "analytics_events.log";

    /**
     * Copy-on-write, so the loops in onResume and onPause are not disturbed by a concurrent init.
     */
    private final CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<LifecycleListener>();
    private final List<JSONObject> queue = new ArrayList<JSONObject>();

    public void init(LifecycleListener listener) {
        // addIfAbsent keeps one listener from being registered, and notified, twice.
        listeners.addIfAbsent(listener);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /** Called from the game's Activity.onResume. */
    public void onResume(Context context) {
        for (LifecycleListener listener : listeners) {
            listener.onResume();
        }
    }

    /** Called from the game's Activity.onPause. */
    public void onPause(Context context) {
        for (LifecycleListener listener : listeners) {
            listener.onPause();
        }
    }

    public void report(Context context, String event, Map<String, Object> params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("time", System.currentTimeMillis());
            // A null map becomes an empty object, so every record has a params key.
            record.put("params", params == null ? new JSONObject() : new JSONObject(params));
        } catch (JSONException e) {
            DebugLog.error("event not queued: " + e.getMessage());
            return;
        }
        queue(record);
    }

    protected synchronized void queue(JSONObject record) {
        queue.add(record);
        // Tests read this line back: the text after "report " is the record's JSON, in queue
        // order.
        DebugLog.info("report " + record);
    }

    /** Appends the queued events to the events file, one JSON object a line, and empties the queue. */
    public synchronized void flush(Context context) {
        if (queue.isEmpty()) {
            return;
        }
        Writer out = null;
        try {
            // Passing true opens the file in append mode, so lines from earlier flushes are kept.
            out = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(), EVENTS_FILE), true), "UTF-8");
            for (JSONObject record : queue) {
                out.write(record.toString());
                out.write('\n');
            }
            out.flush();
            // The list is cleared only after all lines are written; on an IOException the records
            // stay queued and the next flush writes them all again.
            queue.clear();
        } catch (IOException e) {
            DebugLog.error("flush failed: " + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
