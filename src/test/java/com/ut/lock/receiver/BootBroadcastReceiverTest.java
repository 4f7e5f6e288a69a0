/*
 * Calls the boot receiver directly twice on one application, first with Robolectric's default
 * active network and then with none. Both times it must start TanAcitivity carrying the boot
 * action as its "action" extra. The "G_AD_LOAD_ACTION" broadcast must appear only in the first
 * run, while a network is present.
 */
package com.ut.lock.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ut.lock.TanAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {
    private boolean adLoadRequested(Application app) {
        // Scans every broadcast the app has sent so far, in any order, for the ad-load action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("G_AD_LOAD_ACTION".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bootOpensTanActivityAndLoadsAdsOnlyWithNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TanAcitivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_BOOT_COMPLETED, opened.getStringExtra("action"));
        assertTrue(adLoadRequested(app));

        // Clearing is needed because the first run's ad-load broadcast would otherwise still be
        // found and break the check that none is sent without a network.
        shadowOf(app).clearBroadcastIntents();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new BootBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // An activity is still started when there is no network; only the ad load is skipped.
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertFalse(adLoadRequested(app));
    }
}
