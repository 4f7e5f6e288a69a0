/*
 * Declares an empty Activity subclass with no behavior of its own.
 */
package com.ut.lock.module.lock;

import android.app.Activity;

public class GestureSelfUnlockActivity extends Activity {
}
