package com.almefen.photo.lockscreen.Sevices;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almefen.photo.lockscreen.Activity.Activity.ScreenLockActivity;

/**
 * Opens the lock screen when the screen goes off while the lock service switch is on and no lock
 * screen is showing yet ("MyPref"/"checkPin" is 1 while one is).
 */
public class LockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            return;
        }
        boolean serviceOn = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("LockService", false);
        int checkPin = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("checkPin", 0);
        if (serviceOn && checkPin != 1) {
            Intent lock = new Intent(context, ScreenLockActivity.class);
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    }
}
