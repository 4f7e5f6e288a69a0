/*
 * Checks the order in which DplusApi.getUserId picks a user id while dplus is enabled, and how the
 * result is written back under "stable_id" in the default shared preferences. Every source is set
 * up first: the build serial, the IdSourcesTest helpers and three preference keys. They are then
 * removed one at a time so each lookup falls through to the next. The after-hook turns the static
 * dplusEnabled flag back off, so it does not carry into other tests.
 */
package com.velraria.info;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalreto.IdSourcesTest;
import com.talmetec.core.PlatformUtil;
import com.talmetec.core.dplus.DplusApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdResolverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @After
    public void disableDplus() {
        PlatformUtil.dplusEnabled = false;
    }

    /** Drops the id the last lookup stored, then asks as a caller does. */
    private String userIdWithoutStored() {
        // commit() removes the stored id at once, so the lookup cannot return what the previous
        // call wrote back.
        prefs.edit().remove("stable_id").commit();
        return DplusApi.getUserId(app);
    }

    @Test
    public void userIdComesFromTheFirstSourceThatHasOneAndIsStored() throws Exception {
        PlatformUtil.dplusEnabled = true;
        ShadowBuild.setSerial("S");
        IdSourcesTest.androidId("aid");
        IdSourcesTest.utdid(true, "<string name=\"UTDID\">T</string>");
        prefs.edit().putString("umtt", "P").putString("stable_id", "D").putString("uopdta", "U").commit();

        // The "umtt" value P wins even over a stored id D, and the lookup then overwrites
        // "stable_id" with P.
        assertEquals("P", DplusApi.getUserId(app));
        assertEquals("P", prefs.getString("stable_id", null));
        // An empty id leaves the stored P in place.
        DeviceIdResolver.updateStoredId(app, "");
        assertEquals("P", prefs.getString("stable_id", null));

        prefs.edit().remove("umtt").putString("stable_id", "D").commit();
        // Order traced: with "umtt" gone, stored D wins; without it, UTDID gives T; without UTDID,
        // the value derived from the android id; then "uopdta" gives U; last, the serial gives S.
        assertEquals("D", DplusApi.getUserId(app));
        assertEquals("T", userIdWithoutStored());
        IdSourcesTest.utdid(true, null);
        // The expected value comes from the same helper with 0 and the android id set above, so
        // the test does not hard-code it.
        assertEquals(IdSourcesTest.umtt(0, "aid"), userIdWithoutStored());
        IdSourcesTest.androidId(null);
        assertEquals("U", userIdWithoutStored());
        prefs.edit().remove("uopdta").commit();
        assertEquals("S", userIdWithoutStored());
    }
}
