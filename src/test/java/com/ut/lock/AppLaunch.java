/*
 * Drives one launch through Robolectric and prints what happens at each stage instead of asserting
 * anything. The launcher intent builds the splash activity, and any permission request it recorded
 * is granted and then answered. The main looper is drained so posted work runs, and then a boot
 * broadcast addressed to the app's own package follows, with each started screen printed as it is
 * found.
 */
package com.ut.lock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.ut.lock.module.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: `mvn -B test -Dtest=AppLaunch`. Robolectric hosts the app as a device would: it
 * creates the application, the launcher opens the splash, a person allows the permission it asks
 * for, and the device then boots.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so any
        // permission request made during startup is already recorded when the shadow is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // Null when the splash asked for nothing, for example because the permission was already
        // held, in which case the grant step is skipped.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            System.out.println("splash asks for: " + String.join(", ", request.requestedPermissions));
            // Granting in the shadow first makes later permission checks by the activity agree
            // with the GRANTED result delivered on the next line.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            System.out.println("allowed");
        }
        // Runs the tasks already queued on the main thread, so that a start posted from the
        // permission callback is recorded before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        print("splash opens", shadow.getNextStartedActivity());
        System.out.println("splash finished: " + splash.isFinishing());

        // setPackage limits delivery to this app's receivers, and the idle after it lets the
        // queued delivery run.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application shadow rather than the splash, because a receiver starts
        // activities through the application context.
        print("boot opens", shadowOf(app).getNextStartedActivity());
    }

    /**
     * Expects an explicit intent, since it reads the component class name; extras are printed only
     * when the intent carries a bundle.
     */
    private static void print(String what, Intent intent) {
        if (intent == null) {
            System.out.println(what + ": nothing");
            return;
        }
        System.out.println(what + ": " + intent.getComponent().getClassName()
                + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
    }
}
