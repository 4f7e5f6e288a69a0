/*
 * An Activity subclass with no members; it inherits all behavior unchanged.
 */
package com.ut.lock.module.pwd;

import android.app.Activity;

public class CreatePwdActivity extends Activity {
}
