/*
 * On any broadcast it receives, opens TanAcitivity in a new task with the broadcast's action as an
 * extra. It then restarts the same keep-alive services as the splash screen, choosing them by API
 * level. If a network is available, it asks for an ad load by broadcasting G_AD_LOAD_ACTION.
 */
package com.ut.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ut.lock.AppUtils;
import com.ut.lock.TanAcitivity;

import ut.alive_demo.PhoneService;
import ut.alive_demo.Service_Assistant;
import ut.alive_demo.Service_Core;

public class BootBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent locker = new Intent(context, TanAcitivity.class);
		// A receiver's Context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
		// one from it.
		locker.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		locker.putExtra("action", intent.getAction());
		context.startActivity(locker);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			if (!Service_Core.isServiceRunningInPackage(context, "ut.alive_demo.PhoneService", context.getPackageName())
					|| !Service_Core.isServiceRunningInPackage(context, "ut.alive_demo.Service_Assistant", context.getPackageName())) {
				context.startService(new Intent(context, PhoneService.class));
				context.startService(new Intent(context, Service_Assistant.class));
			}
		}
		else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			if (!Service_Core.isServiceRunningInPackage(context, "ut.alive_demo.Service_Core", context.getPackageName()))
				try {
					context.startService(new Intent(context, Service_Core.class));
				} catch (Exception e) { }
		}
		if (AppUtils.isNetworkAvailable(context)) {
			context.sendBroadcast(new Intent("G_AD_LOAD_ACTION"));
		}
	}
}
