/*
 * Robolectric tests for the id source classes. One test plants each source's backing data (build
 * serial, Android id, a default preference, an XML file on external storage) and checks each read.
 * The other test removes or spoils that data and checks each failure value. The static helpers do
 * the planting.
 */
package com.dalreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdSourcesTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Mounts storage, grants or denies WRITE, and writes Alvin2.xml (deletes it for null). */
    public static void utdid(boolean granted, String xml) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(WRITE);
        } else {
            shadowOf(app).denyPermissions(WRITE);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File f = new File(Environment.getExternalStorageDirectory(), ".UTSystemConfig/Global/Alvin2.xml");
        // Creates the folders first so the write cannot fail on a missing directory.
        f.getParentFile().mkdirs();
        if (xml == null) {
            f.delete();
        } else {
            Files.write(f.toPath(), xml.getBytes("UTF-8"));
        }
    }

    public static void androidId(String id) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, id);
    }

    public static String umtt(int index, String androidId) {
        // Expected umtt value: a name-based UUID of "index:androidId", so index 2 with "aid"
        // hashes the bytes of "2:aid"; each source index gives a different id.
        return UUID.nameUUIDFromBytes((index + ":" + androidId).getBytes()).toString();
    }

    private IdProvider[] umttSources() {
        return new IdProvider[] {new Umtt0IdSource(app), new Umtt1IdSource(app), new Umtt2IdSource(app),
                new Umtt3IdSource(app), new Umtt4IdSource(app)};
    }

    @Test
    public void eachSourceReadsItsId() throws Exception {
        ShadowBuild.setSerial("SER-1");
        androidId("aid");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("uopdta", "U-1").commit();
        utdid(true, "<map><string name=\"UTDID\">T-1</string></map>");

        assertEquals("SER-1", new SerialIdSource().readId());
        IdProvider[] umtt = umttSources();
        for (int i = 0; i < umtt.length; i++) {
            // Source i must match index i, so the order in umttSources matters.
            assertEquals(umtt(i, "aid"), umtt[i].readId());
        }
        assertEquals("U-1", new UopIdSource(app).readId());
        assertEquals("T-1", new UtdidSource(app).readId());
    }

    @Test
    public void eachSourceFailsAsItsCodeSays() throws Exception {
        // Build.UNKNOWN counts as no serial and reads as null.
        ShadowBuild.setSerial(Build.UNKNOWN);
        assertNull(new SerialIdSource().readId());
        // With no Android id, every umtt source gives null rather than a derived UUID.
        androidId(null);
        for (IdProvider source : umttSources()) {
            assertNull(source.readId());
        }
        // A missing uopdta preference reads as an empty string rather than null.
        assertEquals("", new UopIdSource(app).readId());

        // Without the write permission the read gives null, even though the file holds a UTDID
        // entry.
        utdid(false, "<string name=\"UTDID\">T-1</string>");
        assertNull("no permission", new UtdidSource(app).readId());
        utdid(true, null);
        assertNull("no file", new UtdidSource(app).readId());
        // The entry is found by its UTDID name; any other name gives null.
        utdid(true, "<string name=\"OTHER\">T-1</string>");
        assertNull("no UTDID element", new UtdidSource(app).readId());
    }
}
