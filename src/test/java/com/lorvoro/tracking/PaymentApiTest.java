/*
 * Robolectric tests of the static PaymentApi facade, judged from the log. Each queued event
 * appears as an info line and each refusal as an error line under one tag, and the helpers parse
 * these back into records and code numbers. The refusal codes show that setUserId starts a level,
 * setGameId finishes it and setServerId fails it. setUp resets the facade's context and the shared
 * core's listeners, so every test begins at a fresh init.
 */
package com.lorvoro.tracking;

import static com.lorvoro.tracking.PaymentApi.*;
import static com.talmetec.core.util.ErrorCode.*;
import static org.junit.Assert.*;

import android.app.Application;
import android.preference.PreferenceManager;
import android.util.Log;

import com.talmetec.core.ActivityTracker;
import com.talmetec.core.PlatformUtil;
import com.walle.lorvoro.AgentCore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntConsumer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class PaymentApiTest {
    private Application app;
    private LorvoRoImpl tracker;
    private final ActivityTracker core = ActivityTracker.getInstance();

    public static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Parses each info line starting with "report " into its record, in queue order; substring(7)
     * skips exactly that prefix.
     */
    public static List<JSONObject> reports() throws Exception {
        List<JSONObject> r = new ArrayList<>();
        for (LogItem i : ShadowLog.getLogsForTag("Analytics")) {
            if (i.type == Log.INFO && i.msg.startsWith("report ")) r.add(new JSONObject(i.msg.substring(7)));
        }
        return r;
    }

    /**
     * Takes the number between the six-character prefix and the first colon, so "error 1001: start
     * level refused (type 2)" yields "1001".
     */
    public static List<String> codes() {
        List<String> c = new ArrayList<>();
        for (LogItem i : ShadowLog.getLogsForTag("Analytics")) {
            if (i.type == Log.ERROR && i.msg.startsWith("error ")) c.add(i.msg.substring(6, i.msg.indexOf(':')));
        }
        return c;
    }

    /** The call logs exactly this code and reports no event. */
    public static void refused(String code, Runnable call) throws Exception {
        ShadowLog.clear();
        call.run();
        // The bar is escaped because split takes a regex; a code of "1001|start level refused"
        // must log exactly one entry, "1001".
        assertEquals(List.of(code.split("\\|")[0]), codes());
        assertTrue(reports().isEmpty());
    }

    /** Checks the event name and params; a null value means the key is absent. */
    public static JSONObject event(JSONObject e, String name, Object... kv) throws Exception {
        assertEquals(name, e.getString("event"));
        JSONObject p = e.getJSONObject("params");
        for (int i = 0; i < kv.length; i += 2) {
            // Values are compared as strings, so 199 matches an Integer or a Long, and a missing
            // key's null reads "null" like an expected null.
            assertEquals(String.valueOf(kv[i + 1]), String.valueOf(p.opt((String) kv[i])));
        }
        return p;
    }

    private static void duration(JSONObject p, long min) throws Exception {
        long d = p.getLong("duration");
        assertTrue(d >= min && d < 60000);
    }

    /**
     * Empties the core's private listener list, so no tracker from an earlier test or init gets
     * onPause or onResume.
     */
    private static void noListeners() throws Exception {
        ((List<?>) field(AgentCore.class, "listeners").get(ActivityTracker.getInstance())).clear();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PlatformUtil.dplusEnabled = false;
        LorvoRoImpl.traceSleep = true;
        noListeners();
        // Resets the facade's stored context, so each test's init(app) below starts from none.
        field(PaymentApi.class, "appContext").set(null, null);
        tracker = (LorvoRoImpl) field(PaymentApi.class, "tracker").get(null);
        init(app);
    }

    @Test
    public void levelStartsThenFinishesOrFails() throws Exception {
        // 64 characters is the longest id accepted; c has 65 and is refused as too long.
        String a = "a".repeat(64), b = "b".repeat(64), c = b + "c";
        setGameId(a);
        setUserId(a);
        Thread.sleep(5);
        // Finishing a, the level that is running, gives event 1; failing a next finds no level
        // running and reports nothing.
        setGameId(a);
        setServerId(a);
        setUserId(b);
        // Finishing a while b runs reports nothing, as does finishing L4 while L3 runs.
        setGameId(a);
        Thread.sleep(5);
        setServerId(b);
        setUserId("L3");
        setGameId("L4");
        List<JSONObject> r = reports();
        assertEquals(5, r.size());
        event(r.get(0), "level", "level", a, "status", 0, "duration", null, "user_level", null);
        duration(event(r.get(1), "level", "level", a, "status", 1), 5);
        event(r.get(2), "level", "level", b, "status", 0);
        duration(event(r.get(3), "level", "level", b, "status", -1), 5);
        event(r.get(4), "level", "level", "L3", "status", 0);
        refused(SET_USER_ID_EMPTY, () -> setUserId(" "));
        refused(SET_GAME_ID_EMPTY, () -> setGameId(""));
        refused(SET_SERVER_ID_EMPTY, () -> setServerId(null));
        refused(SET_USER_ID_TOO_LONG, () -> setUserId(c));
        refused(SET_GAME_ID_TOO_LONG, () -> setGameId(c));
        refused(SET_SERVER_ID_TOO_LONG, () -> setServerId(c));
    }

    @Test
    public void channelIdIsSavedUserLevel() throws Exception {
        setChannelId(7);
        // The channel is saved as the string "7" and is stamped as user_level on later events.
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(app).getString("userlevel", null));
        setUserId("L1");
        recordBonus(1, 1);
        List<JSONObject> r = reports();
        event(r.get(0), "level", "user_level", "7");
        event(r.get(1), "bonus", "user_level", "7");
    }

    @Test
    public void paymentsReportEventsInHundredths() throws Exception {
        setChannelId(9);
        setUserId("L1");
        // Amounts become hundredths that are cut, not rounded: 1.999 gives 199 and 2.5 gives 250.
        recordPayment(1.999, 2.5, 3);
        // One detail call yields two events: a pay, then a buy of 4 gem.
        recordPaymentDetail(10, "gem", 4, 2.5, 2);
        recordPaymentExt(3, "USD", 7, 5, "o1");
        // Item coin is amount times price in hundredths: 3 × 1.5 = 4.5 gives 450, and 2 × 0.5
        // gives 100.
        recordItemPurchase("sword", 3, 1.5);
        recordItemConsume("potion", 2, 0.5);
        recordBonus(2.5, 4);
        // A purchase with count yields a bonus with source 6 and then the buy, both at 450.
        recordItemPurchaseWithCount("shield", 3, 1.5, 6);
        List<JSONObject> r = reports();
        assertEquals(10, r.size());
        event(r.get(1), "pay", "cash", 199, "coin", 250, "source", 3);
        event(r.get(2), "pay", "cash", 1000, "coin", 1000, "source", 2);
        event(r.get(3), "buy", "item", "gem", "amount", 4, "coin", 1000);
        event(r.get(4), "pay", "cash", 300, "coin", 700, "source", 5, "curtype", "USD", "orderid", "o1");
        event(r.get(5), "buy", "item", "sword", "amount", 3, "coin", 450);
        event(r.get(6), "use", "item", "potion", "amount", 2, "coin", 100);
        event(r.get(7), "bonus", "coin", 250, "bonus_source", 4);
        event(r.get(8), "bonus", "coin", 450, "bonus_source", 6);
        event(r.get(9), "buy", "item", "shield", "amount", 3, "coin", 450);
        for (JSONObject e : r) event(e, e.getString("event"), "level", "L1", "user_level", "9");
    }

    @Test
    public void refusedPaymentsGiveOwnCodeAndNoEvent() throws Exception {
        // Some inputs break two rules, which pins the check order. Payment and detail check the
        // channel first, and detail then checks a negative amount before an empty item. Ext, bonus
        // and purchase with count check a negative amount before the channel. Both purchase calls
        // check an empty item before a negative amount.
        refused(PAYMENT_BAD_CHANNEL, () -> recordPayment(-1, 1, 0));
        refused(PAYMENT_NEGATIVE, () -> recordPayment(1, -1, 1));
        refused(PAYMENT_DETAIL_BAD_CHANNEL, () -> recordPaymentDetail(-1, "", 1, 1, 0));
        refused(PAYMENT_DETAIL_NEGATIVE, () -> recordPaymentDetail(1, "", -1, 1, 1));
        refused(PAYMENT_DETAIL_EMPTY, () -> recordPaymentDetail(1, " ", 1, 1, 1));
        refused(PAYMENT_EXT_NEGATIVE, () -> recordPaymentExt(1, "USD", -1, 0, "o"));
        refused(ITEM_PURCHASE_EMPTY, () -> recordItemPurchase(" ", -1, 1));
        refused(ITEM_PURCHASE_NEGATIVE, () -> recordItemPurchase("a", 1, -1));
        refused(ITEM_CONSUME_EMPTY, () -> recordItemConsume(null, 1, 1));
        refused(ITEM_CONSUME_NEGATIVE, () -> recordItemConsume("a", -1, 1));
        refused(BONUS_NEGATIVE, () -> recordBonus(-1, 0));
        refused(ITEM_PURCHASE_COUNT_EMPTY, () -> recordItemPurchaseWithCount("", -1, 1, 0));
        refused(ITEM_PURCHASE_COUNT_NEGATIVE, () -> recordItemPurchaseWithCount("a", 1, -1, 0));
    }

    /**
     * Channels 1 and 99 must give an event and 0 and 100 the code, so 1 to 99 is accepted.
     */
    private static void channels(String code, IntConsumer call) throws Exception {
        for (int c : new int[] {1, 99}) {
            ShadowLog.clear();
            call.accept(c);
            assertFalse(reports().isEmpty());
        }
        for (int c : new int[] {0, 100}) refused(code, () -> call.accept(c));
    }

    @Test
    public void channelsOneToNinetyNine() throws Exception {
        channels(PAYMENT_BAD_CHANNEL, c -> recordPayment(0, 0, c));
        channels(PAYMENT_DETAIL_BAD_CHANNEL, c -> recordPaymentDetail(1, "a", 1, 1, c));
        channels(PAYMENT_EXT_BAD_CHANNEL, c -> recordPaymentExt(1, "USD", 1, c, "o"));
        channels(BONUS_BAD_CHANNEL, c -> recordBonus(1, c));
        channels(ITEM_PURCHASE_COUNT_BAD_CHANNEL, c -> recordItemPurchaseWithCount("a", 1, 1, c));
    }

    @Test
    public void payWithOrderRules() throws Exception {
        String id = "\u20ac".repeat(341); // 1023 UTF-8 bytes
        // An order id of 1024 bytes is kept and one of 1025 bytes is dropped, as the next call
        // shows, though the event still goes out.
        recordPaymentExt(1, "$", 1, 1, id + "a");
        recordPaymentExt(1, "USD", 1, 1, id + "ab");
        // One- and three-character currency types are kept; the four-character EURO is dropped.
        recordPaymentExt(1, "EURO", 1, 1, "o");
        List<JSONObject> r = reports();
        event(r.get(0), "pay", "curtype", "$", "orderid", id + "a");
        event(r.get(1), "pay", "curtype", "USD", "orderid", null);
        event(r.get(2), "pay", "curtype", null, "orderid", "o");
        ShadowLog.clear();
        // NaN amounts through the facade, and negative amounts passed straight to the tracker, are
        // dropped with no event and no code.
        recordPaymentExt(Double.NaN, "USD", 1, 1, "o");
        recordPaymentExt(1, "USD", Double.NaN, 1, "o");
        tracker.payWithOrder(-1, "USD", 1, 1, "o");
        tracker.payWithOrder(1, "USD", -1, 1, "o");
        assertTrue(reports().isEmpty());
        assertTrue(codes().isEmpty());
    }

    @Test
    public void pausedLevelResumesInFreshTracker() throws Exception {
        setChannelId(7);
        setUserId("L1");
        Thread.sleep(20);
        core.onPause(app);
        noListeners();
        // This removes the saved channel, so user_level 7 below must come from the state saved on
        // pause.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        LorvoRoImpl fresh = new LorvoRoImpl();
        fresh.init(app);
        // On resume the fresh tracker takes over L1 with its start time, so the duration covers
        // the 20 ms sleep.
        core.onResume(app);
        ShadowLog.clear();
        fresh.finishLevel("L1");
        fresh.bonus(1, 1);
        List<JSONObject> r = reports();
        duration(event(r.get(0), "level", "level", "L1", "status", 1, "user_level", "7"), 20);
        event(r.get(1), "bonus", "level", "L1", "user_level", "7");
    }

    @Test
    public void debugModeOffNeitherSavesNorRestores() throws Exception {
        setUserId("L1");
        Thread.sleep(2);
        setDebugMode(false);
        core.onPause(app);
        // With debug mode off, a pause leaves the um_g_cache preferences empty; with it on, a
        // pause stores single_level.
        assertTrue(app.getSharedPreferences("um_g_cache", 0).getAll().isEmpty());
        setDebugMode(true);
        core.onPause(app);
        assertTrue(app.getSharedPreferences("um_g_cache", 0).contains("single_level"));
        noListeners();
        LorvoRoImpl fresh = new LorvoRoImpl();
        fresh.init(app);
        setDebugMode(false);
        // Debug mode is off at resume, so the fresh tracker restores nothing and finishing L1
        // there reports no event.
        core.onResume(app);
        ShadowLog.clear();
        fresh.finishLevel("L1");
        assertTrue(reports().isEmpty());
        // The unrestored session, paused once, ends with the time it ran before the pause.
        setGameId("L1");
        duration(event(reports().get(0), "level", "status", 1), 2);
    }

    @Test
    public void callsBeforeInitOnlyWarn() throws Exception {
        // With its context nulled, the tracker acts as if init never ran.
        field(LorvoRoImpl.class, "context").set(tracker, null);
        noListeners();
        ShadowLog.clear();
        setChannelId(3);
        setUserId("L1");
        setGameId("L1");
        setServerId("L1");
        recordPayment(1, 1, 1);
        recordPaymentExt(1, "USD", 1, 1, "o");
        recordItemPurchase("a", 1, 1);
        recordItemConsume("a", 1, 1);
        recordBonus(1, 1);
        List<LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // Nine calls give nine warnings and nothing else: no event and no error code.
        assertEquals(9, logs.size());
        for (LogItem i : logs) assertEquals(Log.WARN, i.type);
    }

    @Test
    public void normalPlatformRefusesWithCodes() throws Exception {
        // With the listener list emptied after init, every call is refused with its own code,
        // whether dplus is on or off.
        noListeners();
        for (boolean dplus : new boolean[] {false, true}) {
            PlatformUtil.dplusEnabled = dplus;
            refused(START_LEVEL, () -> setUserId("L1"));
            refused(FINISH_LEVEL, () -> setGameId("L1"));
            refused(FAIL_LEVEL, () -> setServerId("L1"));
            refused(PAY, () -> recordPayment(1, 1, 1));
            // Calls that would give two events stop at the first event's code, so detail logs only
            // PAY and purchase with count logs only BONUS.
            refused(PAY, () -> recordPaymentDetail(1, "a", 1, 1, 1));
            refused(BUY, () -> recordItemPurchase("a", 1, 1));
            refused(USE, () -> recordItemConsume("a", 1, 1));
            refused(BONUS, () -> recordBonus(1, 1));
            refused(BONUS, () -> recordItemPurchaseWithCount("a", 1, 1, 1));
            refused(PAY_WITH_ORDER, () -> recordPaymentExt(1, "USD", 1, 1, "o"));
            refused(RESUME, tracker::onResume);
            refused(PAUSE, tracker::onPause);
        }
    }
}
