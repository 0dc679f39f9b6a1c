/*
 * Started service that resets the lock-shown flag on each start and registers a LockReceiver the
 * first time it starts. onDestroy unregisters that receiver.
 */
package com.almefen.photo.lockscreen.Sevices;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

/**
 * Keeps one LockReceiver registered for screen on/off while it runs. Each start sets
 * "MyPref"/"checkPin" back to 0, so the next screen-off locks again.
 */
public class LockService extends Service {

    private LockReceiver lockReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        SharedPreferences.Editor editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        editor.putInt("checkPin", 0);
        editor.apply();

        // Repeated starts keep the one receiver instead of adding a second.
        if (lockReceiver == null) {
            lockReceiver = new LockReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(lockReceiver, filter);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (lockReceiver != null) {
            unregisterReceiver(lockReceiver);
            // Cleared so the field matches the unregistered state.
            lockReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered.
        return null;
    }
}
