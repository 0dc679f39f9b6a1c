/*
 * Full-screen page with a banner ad and a four-digit keypad. PinLockView reports each digit
 * through the listener. Once four are typed, checkTime reads the clock again and compares the
 * entry with both the 24-hour and the 12-hour form. A match opens CurrentTimeActivity; anything
 * else shakes the keypad, shows the wrong-PIN text and clears the entry.
 */
package com.almefen.photo.lockscreen.Activity.currenttime;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almefen.photo.lockscreen.Activity.pinlockview.IndicatorDots;
import com.almefen.photo.lockscreen.Activity.pinlockview.PinLockListener;
import com.almefen.photo.lockscreen.Activity.pinlockview.PinLockView;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Proves the user before the time lock is changed: the current time typed as four digits, 12-hour
 * or 24-hour, taken when it is typed, opens CurrentTimeActivity.
 */
public class SetCurrentTimeActivity extends BaseActivity {

    /**
     * Formatted when the activity object is built; checkTime overwrites both fields before
     * comparing.
     */
    String currentTime = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
    /**
     * hh is the 12-hour form without AM/PM: at 13:05 this field gives 0105 while the HHmm field
     * gives 1305.
     */
    String currentTimes = new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date());
    private PinLockView mTimeLockView;
    private TextView textView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_set_current_time_password);
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());

        // The Audience Network SDK is initialised before the AdView is created, added to
        // banner_container and loaded.
        AudienceNetworkAds.initialize(this);
        AdView adView = new AdView(this, getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        textView = findViewById(R.id.textView);
        textView.setText("Enter The Current Time");
        mTimeLockView = findViewById(R.id.pin_lock_view);
        IndicatorDots mIndicatorDots = findViewById(R.id.indicator_dots);
        mTimeLockView.attachIndicatorDots(mIndicatorDots);
        mTimeLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                checkTime(pin);
            }

            @Override
            public void onEmpty() {
                Log.d("TAG::", "Pin empty");
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                Log.d("TAG::", "Pin changed, new length " + pinLength);
            }
        });
        // Four digits match the length of the HHmm and hhmm strings. onComplete fires when the
        // fourth digit lands.
        mTimeLockView.setPinLength(4);
        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FIXED);
    }

    private void checkTime(String pin) {
        // Read again here so a slow entry is compared with the minute it was finished in, not the
        // minute the screen opened.
        currentTime = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
        currentTimes = new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date());
        // Either form passes. At 00:30, both 0030 and 1230 are accepted, because hh writes
        // midnight's hour as 12.
        if (pin.equals(currentTimes) || pin.equals(currentTime)) {
            startActivity(new Intent(getApplicationContext(), CurrentTimeActivity.class));
            finish();
        } else {
            // The shake animates translationX starting and ending at 0, so the keypad is back in
            // place after one second.
            ObjectAnimator.ofFloat(mTimeLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000).start();
            textView.setText(getString(R.string.pinlock_wrongpin));
            // Clearing lets the next try start at the first dot. PinLockView ignores further
            // digits once the entry is full, so without this no new digits would register.
            mTimeLockView.resetPinLockView();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
