package com.braterex.sajiao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process alive so that the call receiver is ready: started by MainTabActivity and
 * by Receiver, and restarted by the system after it is killed.
 */
public class AliveService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
