/*
 * Checks that LocationClient.getInstance returns one shared client that keeps the application
 * context, not the wrapper it was given, and hands that context to its location store.
 */
package com.example.location.config;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContextWrapper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {
    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void oneClientPerProcessOnTheApplicationContext() throws Exception {
        // Clears the private static instance by reflection, so a client from an earlier test isn't
        // returned.
        field(LocationClient.class, "instance").set(null, null);
        Application app = RuntimeEnvironment.getApplication();

        LocationClient client = LocationClient.getInstance(new ContextWrapper(app));

        // The second call passes a different wrapper and must still get the same client.
        assertSame(client, LocationClient.getInstance(new ContextWrapper(app)));
        assertSame(app, field(LocationClient.class, "appContext").get(client));
        assertSame(app, field(LocationStore.class, "context").get(client.getLocationManager()));
    }
}
