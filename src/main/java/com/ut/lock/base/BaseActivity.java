/*
 * Gives subclasses a fixed creation order of layout, setup and after-create, and ties ad loading
 * to the storage permission result.
 */
package com.ut.lock.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Sets the layout, runs the subclass's setup, then loads ads once WRITE_EXTERNAL_STORAGE is
 * granted; a refusal shows the subclass's settings dialog instead.
 */
public abstract class BaseActivity extends Activity {
    /**
     * Matches the callback to the request made in onCreate; results for any other code are passed
     * over.
     */
    private static final int STORAGE_REQUEST_CODE = 100;

    public abstract int getLayoutId();

    public abstract void showSettingsDialog();

    protected abstract void onSetup(Bundle savedInstanceState);

    protected abstract void onAfterCreate();

    protected abstract void loadAds();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before onSetup, so setup code can already look up its views.
        setContentView(getLayoutId());
        onSetup(savedInstanceState);
        onAfterCreate();
        // Before API 23 the permission is granted at install, so ads load at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadAds();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_REQUEST_CODE) {
            return;
        }
        // An empty result, which the platform gives when the request is interrupted, counts as a
        // refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadAds();
        } else {
            showSettingsDialog();
        }
    }
}
