/*
 * A Service with no logic; onBind returns null, so it offers no binding interface.
 */
package ut.alive_demo;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Service_Assistant extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
