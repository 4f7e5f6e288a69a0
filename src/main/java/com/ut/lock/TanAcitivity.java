/*
 * Declares an empty Activity subclass that adds no behavior of its own.
 */
package com.ut.lock;

import android.app.Activity;

public class TanAcitivity extends Activity {
}
