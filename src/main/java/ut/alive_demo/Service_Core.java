/*
 * A Service that refuses binding, plus a static check for whether a given service class of a given
 * package is running.
 */
package ut.alive_demo;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class Service_Core extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean isServiceRunningInPackage(Context context, String serviceClassName, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; class and package must both match, so
        // a same-named class in another package doesn't count.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(serviceClassName) && info.service.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
