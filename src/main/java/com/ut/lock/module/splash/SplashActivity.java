/*
 * Splash screen that shows a preloaded ad when the is_lock setting is false and then routes on. It
 * routes either to the gesture unlock screen or to password creation, asking for usage access
 * first when needed. Ads come from the static slots in AppUtils, and their show and close events
 * return as broadcasts to AdReceiver, which calls routeNext. Usage access is checked both by
 * onActivityResult and by a background thread polling every three seconds. These two share the
 * waiting flag under the activity's monitor. onSetup registers the receiver and onDestroy
 * unregisters it.
 */
package com.ut.lock.module.splash;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.haitai.applock.R;
import com.ut.lock.AppUtils;
import com.ut.lock.base.BaseActivity;
import com.ut.lock.module.lock.GestureSelfUnlockActivity;
import com.ut.lock.module.pwd.CreatePwdActivity;
import com.ut.lock.service.LoadAppListService;
import com.ut.lock.service.LockService;
import com.ut.lock.utils.FacebookAdLoader;
import com.ut.lock.utils.GoogleAdLoader;
import com.ut.lock.utils.SettingsStore;
import com.ut.lock.utils.ToastUtils;
import com.ut.lock.utils.UsageAccessUtils;
import com.ut.lock.widget.PermissionDialog;
import com.ut.lock.widget.PermissionSettingsDialog;

import java.util.List;

import ut.alive_demo.PhoneService;
import ut.alive_demo.Service_Assistant;
import ut.alive_demo.Service_Core;

public class SplashActivity extends BaseActivity {
    /**
     * Google loader taken from AppUtils.adLoaders[0] in loadAds; once set, onResume asks for it to
     * be shown until adShown becomes true.
     */
    GoogleAdLoader gAd;
    /**
     * Facebook loader taken from AppUtils.adHolders[0]; it is used when the Google loader is
     * absent or fails to show, and its interstitial is destroyed in onDestroy.
     */
    FacebookAdLoader fAd;
    /**
     * Registered in onSetup and unregistered in onDestroy, so both methods must stay paired.
     */
    AdReceiver adReceiver;
    /**
     * Set only when the user taps the usage-access dialog; onActivityResult and onDestroy test it
     * for null to know whether a poller is running.
     */
    Thread waitThread;
    /**
     * Request code passed to startActivityForResult for the usage-access settings screen and
     * matched again in onActivityResult.
     */
    int requestCode = 1;
    private int fallbackCode = 2;
    /**
     * Stays true while a usage-access grant is still awaited. Whichever path sees it true under
     * the monitor and clears it is the only one to act, so the poller and onActivityResult never
     * both open password creation.
     */
    Boolean waiting = true;
    /**
     * Set once an ad reports being shown, so onResume stops asking for the ad again.
     */
    Boolean adShown = false;
    String splashAdKey = "fb_ad_splash";
    /**
     * Turns ad broadcasts into navigation. A resume action retries showing the ad and moves on if
     * it cannot. A show action marks the ad as displayed, and a close action moves on to the next
     * screen.
     */
    private final class AdReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Sent by onResume while the Google ad has not yet appeared; a second failure to show
            // means there is no ad to wait for, so routing continues.
            if (action.equals("G_AD_SHOW_SPLASH_RESUME_ACTION")) {
                if (!gAd.showAd()) {
                    routeNext();
                }
            }
            else if (action.equals("G_AD_I_SHOW_ACTION") || action.equals("F_AD_I_SHOW_ACTION")) {
                adShown = true;
            }
            else if (action.equals("G_AD_CLOSE_I_ACTION") || action.equals("F_AD_CLOSE_I_ACTION")) {
                routeNext();
            }
            else if (action.equals("F_AD_SHOW_SPLASH_RESUME_ACTION")) {
                if (!fAd.showAd()) {
                    routeNext();
                }
            }

        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected final void onSetup(Bundle savedInstanceState) {
        // Keeps the screen on and draws fullscreen without layout limits while the splash is
        // visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Window window = getWindow();
        WindowManager.LayoutParams mParams = window.getAttributes();
        mParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(mParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // The receiver must exist before loadAds or onResume sends the resume broadcasts it
        // handles.
        adReceiver = new AdReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("G_AD_I_SHOW_ACTION");
        intentFilter.addAction("G_AD_CLOSE_I_ACTION");
        intentFilter.addAction("G_AD_SHOW_SPLASH_RESUME_ACTION");
        intentFilter.addAction("F_AD_I_SHOW_ACTION");
        intentFilter.addAction("F_AD_CLOSE_I_ACTION");
        intentFilter.addAction("F_AD_SHOW_SPLASH_RESUME_ACTION");
        registerReceiver(adReceiver, intentFilter);
        // Starts the keep-alive services. Below Lollipop, both PhoneService and Service_Assistant
        // are started if either one is missing. From Lollipop up to below O, only Service_Core is
        // started, and a failure to start it is ignored. On O and later, nothing is started here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!Service_Core.isServiceRunningInPackage(this, "ut.alive_demo.PhoneService", getPackageName())
                    || !Service_Core.isServiceRunningInPackage(this, "ut.alive_demo.Service_Assistant", getPackageName())) {
                startService(new Intent(this, PhoneService.class));
                startService(new Intent(this, Service_Assistant.class));
            }
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (!Service_Core.isServiceRunningInPackage(this, "ut.alive_demo.Service_Core", getPackageName()))
                try {
                    startService(new Intent(this, Service_Core.class));
                } catch (Exception e) { }
        }
    }

    @Override
    protected final void onAfterCreate() {

    }

    @Override
    protected final void loadAds() {
        // is_lock defaults to true, so with no stored value no ad is shown and routing happens at
        // once.
        if (!SettingsStore.getInstance().getBoolean("is_lock", true)) {
            // Each preloaded loader is taken and its slot nulled, so it is used by one splash
            // only. The Google ad is tried first and Facebook is the fallback. Every branch
            // broadcasts G_AD_LOAD_ACTION.
            if (AppUtils.adLoaders[0] != null) {
                gAd = AppUtils.adLoaders[0];
                AppUtils.adLoaders[0] = null;
                // If the Google ad fails and no Facebook holder exists, nothing routes here; the
                // next onResume sends the resume broadcast, and a second failure there calls
                // routeNext.
                if (!gAd.showAd()) {
                    if (AppUtils.adHolders[0] != null) {
                        fAd = AppUtils.adHolders[0];
                        AppUtils.adHolders[0] = null;
                        if (!fAd.showAd()) {
                            routeNext();
                        }
                        else {
                            adShown = true;
                        }
                    }
                }
                else {
                    adShown = true;
                }
                sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
            } else {
                if (AppUtils.adHolders[0] == null) {
                    routeNext();
                    sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                } else {
                    fAd = AppUtils.adHolders[0];
                    AppUtils.adHolders[0] = null;
                    sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
                    if (!fAd.showAd()) {
                        routeNext();
                    }
                    else {
                        adShown = true;
                    }
                }
            }
        } else
            routeNext();
        // Both services are started on every path, whether or not an ad was shown.
        startService(new Intent(SplashActivity.this, LockService.class));
        startService(new Intent(SplashActivity.this, LoadAppListService.class));
    }

    @Override
    public final void showSettingsDialog() {
        // Not cancelable, so the only way out is the listener, which opens this app's details page
        // on a positive result and finishes the splash either way.
        PermissionSettingsDialog dialog = new PermissionSettingsDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setListener(new PermissionSettingsDialog.PermissionSettingsListener() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    // Motorola devices get FLAG_ACTIVITY_NEW_TASK on the settings intent.
                    if (android.os.Build.BRAND.contains("motorola")) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    private void showSettingsDialogAlt() {
        PermissionSettingsDialog dialog = new PermissionSettingsDialog(this);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setListener(new PermissionSettingsDialog.PermissionSettingsListener() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                    if (android.os.Build.BRAND.contains("motorola")) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    /**
     * Chooses the next screen. With is_lock false, it opens GestureSelfUnlockActivity for this
     * package. Otherwise it opens password creation, first asking for usage access if the grant is
     * missing and a settings screen for it exists.
     */
    public final void routeNext() {
        if (!SettingsStore.getInstance().getBoolean("is_lock", true)) {
            Intent intent = new Intent(this, GestureSelfUnlockActivity.class);
            intent.putExtra("lock_package_name", getPackageName());
            intent.putExtra("lock_from", "lock_from_lock_main_activity");
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            if (UsageAccessUtils.hasUsageAccess(this))
                openCreatePwd();
            else {
                boolean hasUsageSettings = false;

                // Before Lollipop this stays false, so password creation opens without asking;
                // from Lollipop on it is true only if some activity resolves
                // ACTION_USAGE_ACCESS_SETTINGS.
                if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ) {
                    PackageManager pm = getPackageManager();
                    Intent intent = new Intent( Settings.ACTION_USAGE_ACCESS_SETTINGS );
                    List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if ( list.size() > 0 )
                        hasUsageSettings = true;
                }

                if (hasUsageSettings) {
                    PermissionDialog dialog = new PermissionDialog(this);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.setListener(new PermissionDialog.PermissionListener() {
                        @Override
                        public void onPermissionClick() {
                            Log.e("usage", "click");
                            // Polls every 3 seconds until usage access is granted or waiting is cancelled
                            waitThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // After each 3-second sleep, a grant opens password creation
                                    // and ends the loop. With no grant, non-Motorola devices keep
                                    // polling until waiting is cleared elsewhere. Motorola devices
                                    // finish once count passes 10, about 33 seconds after the tap.
                                    // A cleared flag reaches the break, and an exception from the
                                    // sleep just loops again.
                                    int count = 0;
                                    while (waiting) {
                                        try {
                                            Thread.sleep(3000);
                                            count++;
                                            synchronized (SplashActivity.this) {
                                                if (waiting) {
                                                    if (UsageAccessUtils.hasUsageAccess(SplashActivity.this)) {
                                                        openCreatePwd();
                                                        waiting = false;
                                                    }
                                                    else {
                                                        if (count <= 10 || !android.os.Build.BRAND.contains("motorola")) continue;
                                                        finish();
                                                        waiting = false;
                                                    }
                                                }
                                            }
                                            break;
                                        } catch (Exception e) {}
                                    }
                                }
                            });
                            // The poller starts before the settings screen opens so the grant is
                            // noticed even where no activity result arrives.
                            waitThread.start();
                            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                            if (android.os.Build.BRAND.contains("motorola")) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            startActivityForResult(intent, requestCode);
                        }
                    });
                }
                else
                    openCreatePwd();
            }
        }
    }

    private void requestUsageAccess() {
        if (UsageAccessUtils.hasUsageAccess(this))
            openCreatePwd();
        else {
            boolean hasUsageSettings = false;

            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ) {
                PackageManager pm = getPackageManager();
                Intent intent = new Intent( Settings.ACTION_USAGE_ACCESS_SETTINGS );
                List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if ( list.size() > 0 )
                    hasUsageSettings = true;
            }

            if (hasUsageSettings) {
                PermissionDialog dialog = new PermissionDialog(this);
                dialog.setCancelable(false);
                dialog.show();
                dialog.setListener(new PermissionDialog.PermissionListener() {
                    @Override
                    public void onPermissionClick() {
                        Log.e("usage", "click");
                        waitThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                int count = 0;
                                while (waiting) {
                                    try {
                                        Thread.sleep(3000);
                                        count++;
                                        synchronized (SplashActivity.this) {
                                            if (waiting) {
                                                if (UsageAccessUtils.hasUsageAccess(SplashActivity.this)) {
                                                    openCreatePwd();
                                                    waiting = false;
                                                }
                                                else {
                                                    if (count <= 10 || !android.os.Build.BRAND.contains("motorola")) continue;
                                                    finish();
                                                    waiting = false;
                                                }
                                            }
                                        }
                                        break;

                                    } catch (Exception e) {}
                                }
                            }
                        });
                        waitThread.start();
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        if (android.os.Build.BRAND.contains("motorola")) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivityForResult(intent, requestCode);
                    }
                });
            }
            else
                openCreatePwd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Motorola devices are skipped here and rely only on the polling thread.
        if (!android.os.Build.BRAND.contains("motorola") && requestCode == this.requestCode) {
            if (UsageAccessUtils.hasUsageAccess(this)) {
                // With a poller running, the grant is acted on only if the poller has not already
                // done so; without one, password creation opens directly.
                if (waitThread != null) {
                    synchronized (this) {
                        if (waiting) {
                            waiting = false;
                            openCreatePwd();
                        }
                    }
                }
                else {
                    openCreatePwd();
                }
            }
            else {
                if (waitThread != null) {
                    // If the poller already ended the wait, it has handled the outcome and nothing
                    // more happens here.
                    if (!waiting) return;
                    waiting = false;
                }

                // Without usage access the app cannot go on, so the user is told and the splash
                // closes.
                ToastUtils.show(getString(R.string.nopermission));
                finish();
            }
        }
    }

    private ImageView logoView;
    private ObjectAnimator animator;
    final void openCreatePwd() {
        // The splash finishes after starting password creation, so back navigation does not return
        // to it.
        startActivity(new Intent(this,CreatePwdActivity.class));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Google ad takes priority; the Facebook ad is requested only when there is no Google
        // loader.
        if (gAd != null && !adShown)
            sendBroadcast(new Intent("G_AD_SHOW_SPLASH_RESUME_ACTION"));
        else if (fAd != null && !adShown)
            sendBroadcast(new Intent("F_AD_SHOW_SPLASH_RESUME_ACTION"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        animator = null;
        // Clearing the flag lets a running poller leave its loop at its next wake instead of
        // opening screens for a destroyed activity.
        if (waitThread != null && waiting)
            waiting = false;
        if (adReceiver != null)
            unregisterReceiver(adReceiver);
        if (fAd != null)
            fAd.interstitialAd.destroy();
    }
}
