/*
 * A Service that does no work; onBind returns null, so clients cannot bind.
 */
package com.ut.lock.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LoadAppListService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
