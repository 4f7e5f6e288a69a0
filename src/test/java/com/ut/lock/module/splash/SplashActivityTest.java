/*
 * Checks where the splash activity sends the user under each mix of storage permission,
 * usage-access mode, stored lock flag and cached ad, reading the screens and services it started
 * from Robolectric shadows. The helpers set state before a launch: launch grants or denies the
 * storage permission, setUsageAccess writes the app-op mode and setLocked writes the preference.
 * nextIntent then drains the main looper and skips the system permission-request screen. The
 * static ad slots in AppUtils are cleared before each test because they outlive an activity, and a
 * loader left by one test would change the next test's route.
 */
package com.ut.lock.module.splash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.haitai.applock.R;
import com.ut.lock.AppUtils;
import com.ut.lock.module.lock.GestureSelfUnlockActivity;
import com.ut.lock.module.pwd.CreatePwdActivity;
import com.ut.lock.service.LoadAppListService;
import com.ut.lock.service.LockService;
import com.ut.lock.utils.FacebookAdLoader;
import com.ut.lock.utils.GoogleAdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Index 0 of each array is the slot a test plants a cached loader in; nulling both means a
        // launch finds no cached ad unless the test sets one.
        AppUtils.adLoaders[0] = null;
        AppUtils.adHolders[0] = null;
    }

    /**
     * With allow true the permission is granted before creation so no denial is delivered;
     * otherwise the request the activity raised during setup is answered with a single DENIED
     * result.
     */
    private SplashActivity launch(boolean allow) {
        if (allow) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (!allow) {
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
        }
        return splash;
    }

    private void setUsageAccess(boolean allowed) {
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private void setLocked(boolean isLock) {
        // commit() writes synchronously, so the value is in place before the next launch reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_lock", isLock).commit();
    }

    /** The next screen the activity opened, past the permission request's own screen. */
    private static Intent nextIntent(Activity activity) {
        // Idle first so that starts posted to the main thread are recorded before the queue is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Activity.requestPermissions goes through startActivityForResult with
        // ACTION_REQUEST_PERMISSIONS, so that entry is skipped once to reach the screen the app
        // itself opened.
        if (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static String next(Activity activity) {
        Intent intent = nextIntent(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void firstLaunchWithUsageAccessOpensPasswordSetupAndStartsServices() {
        setUsageAccess(true);
        SplashActivity splash = launch(true);
        assertEquals(CreatePwdActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LoadAppListService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutUsageAccessAsksThroughTheSettingsScreenWhenThereIsOne() {
        setUsageAccess(false);
        // Without a settings screen that resolves the usage-access action, no dialog is shown and
        // the route goes straight on to password setup.
        assertEquals(CreatePwdActivity.class.getName(), next(launch(true)));

        // Registering a resolver for ACTION_USAGE_ACCESS_SETTINGS is what makes the splash show
        // its permission dialog on the launches that follow.
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "UsageAccessSettings";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), screen);
        // Runs the refused case first and the granted case second, each on a fresh activity.
        for (boolean granted : new boolean[]{false, true}) {
            SplashActivity splash = launch(true);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            click(dialog, R.id.btn_permission);
            ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
            // The result-request is also queued as a started activity, so nextIntent must hand
            // back that same intent object, which also takes it off the queue.
            assertSame(settings.intent, nextIntent(splash));
            setUsageAccess(granted);
            // Both passes report RESULT_CANCELED, so the outcome rests only on the app-op mode set
            // just before.
            shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
            if (granted) {
                assertEquals(CreatePwdActivity.class.getName(), next(splash));
            } else {
                // When access is still refused, a toast is shown, nothing is opened and the splash
                // still finishes.
                assertEquals(app.getString(R.string.nopermission), ShadowToast.getTextOfLatestToast());
                assertNull(next(splash));
            }
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void refusedPermissionOffersTheAppSettings() {
        SplashActivity splash = launch(false);
        // Cancel on the settings dialog opens nothing and ends the splash.
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);
        assertNull(next(splash));
        assertTrue(splash.isFinishing());

        splash = launch(false);
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        Intent settings = nextIntent(splash);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // OK opens the system details page for this package, addressed by a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unlockedWithoutCachedAdOpensGestureUnlockAndLoadsAds() {
        // With is_lock false the route goes to gesture unlock, carrying the app's own package and
        // a fixed origin string as extras, and the empty ad slots are filled during the launch.
        setLocked(false);
        SplashActivity splash = launch(true);
        Intent intent = nextIntent(splash);
        assertEquals(GestureSelfUnlockActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getPackageName(), intent.getStringExtra("lock_package_name"));
        assertEquals("lock_from_lock_main_activity", intent.getStringExtra("lock_from"));
        assertTrue(splash.isFinishing());
        assertNotNull(AppUtils.adLoaders[0]);
        assertNotNull(AppUtils.adHolders[0]);
    }

    @Test
    public void cachedGoogleAdShowsAndItsCloseRoutesOn() {
        setLocked(false);
        GoogleAdLoader cached = new GoogleAdLoader(app);
        AppUtils.adLoaders[0] = cached;
        SplashActivity splash = launch(true);
        assertTrue(splash.adShown);
        // The cached loader is used on launch and its slot is then refilled with a new loader,
        // while the test expects the used one cannot show again.
        assertNotSame(cached, AppUtils.adLoaders[0]);
        assertFalse(cached.showAd());
        assertEquals(GestureSelfUnlockActivity.class.getName(), next(splash));
    }

    @Test
    public void googleAdThatCannotShowFallsToFacebookThenRoutesOn() {
        setLocked(false);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The network is off while the Google loader is built so its interstitial load finds no
        // connection and fails; it is restored before the Facebook loader is built so that load
        // succeeds.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppUtils.adLoaders[0] = new GoogleAdLoader(app);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        FacebookAdLoader facebook = new FacebookAdLoader(app);
        AppUtils.adHolders[0] = facebook;
        SplashActivity splash = launch(true);
        assertTrue(splash.adShown);
        assertFalse(facebook.showAd());
        assertEquals(GestureSelfUnlockActivity.class.getName(), next(splash));

        // Second pass: no network and no Facebook holder, so no ad is shown, yet the route still
        // reaches gesture unlock.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppUtils.adLoaders[0] = new GoogleAdLoader(app);
        AppUtils.adHolders[0] = null;
        splash = launch(true);
        assertFalse(splash.adShown);
        assertEquals(GestureSelfUnlockActivity.class.getName(), next(splash));
    }
}
