/*
 * Offers a 12-hour and a 24-hour button. Each calls setFormat, which records the matching date
 * pattern and then closes the screen.
 */
package com.almefen.photo.lockscreen.Activity.currenttime;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

import es.dmoral.toasty.Toasty;

/**
 * Turns the current-time lock on: the chosen form is stored under its key in "CurrentTime"
 * ("12Format" or "24Format"), the other key cleared.
 */
public class CurrentTimeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_time);

        findViewById(R.id.btn_12_hour).setOnClickListener(v -> setFormat("12Format", "24Format", "hhmm"));
        findViewById(R.id.btn_24_hour).setOnClickListener(v -> setFormat("24Format", "12Format", "HHmm"));
    }

    /**
     * key gets pattern and otherKey is removed in the same edit, so after a tap only one of the
     * two keys is present. For example, tapping 12-hour after 24-hour leaves only 12Format = hhmm.
     */
    private void setFormat(String key, String otherKey, String pattern) {
        SharedPreferences.Editor editor = getSharedPreferences("CurrentTime", MODE_PRIVATE).edit();
        editor.putString(key, pattern);
        editor.remove(otherKey);
        editor.apply();
        Toasty.success(this, "Current Time Lock Set", Toast.LENGTH_SHORT, true).show();
        finish();
    }
}
