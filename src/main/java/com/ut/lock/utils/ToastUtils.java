/*
 * Shows a short toast using the application context, so no Activity reference is needed.
 */
package com.ut.lock.utils;

import android.widget.Toast;

import com.ut.lock.LockApplication;

public final class ToastUtils {
    public static void show(String text) {
        Toast.makeText(LockApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
