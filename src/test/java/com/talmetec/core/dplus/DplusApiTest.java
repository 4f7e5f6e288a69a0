/*
 * Robolectric tests of the static DplusApi facade over the shared ActivityTracker, using
 * PaymentApiTest's log helpers. With dplus off, each facade call logs its own code and reaches
 * nothing, while direct tracker calls still work. With dplus on, calls queue records, flush writes
 * them to the events file, and the property, user id and session queries answer. setUp empties the
 * queue, ends any session, deletes the file and plants a umtt preference.
 */
package com.talmetec.core.dplus;

import static com.talmetec.core.dplus.DplusApi.*;
import static com.lorvoro.tracking.PaymentApiTest.*;
import static com.talmetec.core.util.ErrorCode.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talmetec.core.ActivityTracker;
import com.talmetec.core.PlatformUtil;
import com.walle.lorvoro.AgentCore;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DplusApiTest {
    private final ActivityTracker tracker = ActivityTracker.getInstance();
    private Application app;
    private File file;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ((List<?>) field(AgentCore.class, "queue").get(tracker)).clear();
        // Ends any session left by an earlier test, so the session info starts out absent.
        tracker.endSession(app);
        file = new File(app.getFilesDir(), AgentCore.EVENTS_FILE);
        file.delete();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("umtt", "dev-1").commit();
    }

    @Test
    public void offRefusesEveryCallWithItsCode() throws Exception {
        PlatformUtil.dplusEnabled = false;
        // Direct tracker calls bypass the facade's check and set state that is checked at the end.
        tracker.trackEventWithValue(app, "k", 1);
        tracker.setSessionTag(app, "tag");
        refused(TRACK_EVENT_NOT_DPLUS, () -> trackEvent(app, "e"));
        refused(TRACK_EVENT_NOT_DPLUS, () -> trackEventWithParams(app, "e", Map.of("a", 1)));
        refused(TRACK_EVENT_VALUE_NOT_DPLUS, () -> trackEventWithValue(app, "k", 2));
        refused(TRACK_ACTION_NOT_DPLUS, () -> trackAction(app, "e"));
        refused(GET_PROPERTY_NOT_DPLUS, () -> assertNull(getProperty(app, "k")));
        refused(GET_USER_ID_NOT_DPLUS, () -> assertNull(getUserId(app)));
        refused(FLUSH_NOT_DPLUS, () -> flush(app));
        refused(TRACK_EVENT_LIST_NOT_DPLUS, () -> trackEventList(app, List.of("e")));
        refused(TRACK_JSON_NOT_DPLUS, () -> trackJson(app, new JSONObject()));
        refused(SET_SESSION_TAG_NOT_DPLUS, () -> setSessionTag(app, "x"));
        refused(END_SESSION_NOT_DPLUS, () -> endSession(app));
        refused(GET_SESSION_INFO_NOT_DPLUS, () -> assertNull(getSessionInfo(app)));
        // Neither the flush nor the user id lookup left anything behind: there is no events file
        // and no stable_id key.
        assertFalse(file.exists());
        assertNull(prefs.getString("stable_id", null));
        // Still 1: the refused facade call with 2 never reached the tracker.
        assertEquals(1, tracker.getProperty(app, "k"));
        assertEquals("tag", tracker.getSessionInfo(app).getString("tag"));
    }

    @Test
    public void onReachesTheTracker() throws Exception {
        PlatformUtil.dplusEnabled = true;
        trackEvent(app, "e1");
        trackEventWithParams(app, "e2", Map.of("a", 1));
        trackEventWithValue(app, "e3", 5);
        trackAction(app, "e4");
        trackEventList(app, List.of("e5", "e6"));
        trackJson(app, new JSONObject("{\"j\":1}"));
        List<JSONObject> r = reports();
        // Seven records come from six calls, since the list call queues one per name.
        assertEquals(7, r.size());
        event(r.get(1), "e2", "a", 1);
        // A value event stores the value under the event's own name as its key.
        event(r.get(2), "e3", "e3", 5);
        event(r.get(3), "e4", "action", true);
        event(r.get(5), "e6");
        // A JSON record is queued as given, with no event, time or params keys added.
        assertEquals("{\"j\":1}", r.get(6).toString());
        flush(app);
        // The second flush finds the queue empty and writes nothing, so the file has seven lines,
        // not fourteen.
        flush(app);
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(7, lines.size());
        for (int i = 0; i < 7; i++) assertEquals(r.get(i).toString(), new JSONObject(lines.get(i)).toString());
        // The value tracked for e3 is readable as its property.
        assertEquals(5, getProperty(app, "e3"));
        assertEquals("dev-1", getUserId(app));
        setSessionTag(app, "t1");
        JSONObject info = getSessionInfo(app);
        assertEquals("t1", info.getString("tag"));
        // A live session has an id and a positive start time; ending it makes the info null.
        assertTrue(info.has("id") && info.getLong("start") > 0);
        endSession(app);
        assertNull(getSessionInfo(app));
        assertTrue(codes().isEmpty());
    }
}
