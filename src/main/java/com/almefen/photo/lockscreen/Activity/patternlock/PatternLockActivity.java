/*
 * Invisible router that shows no layout. If the "password" entry in "PATTERN" is empty or missing,
 * it opens CreatePatternActivity; otherwise it opens InputPatternActivity. It then finishes
 * itself, so it never stays on the back stack.
 */
package com.almefen.photo.lockscreen.Activity.patternlock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.almefen.photo.lockscreen.Sevices.BaseActivity;

public class PatternLockActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent;
        String pattern = getSharedPreferences("PATTERN", Context.MODE_PRIVATE).getString("password", "");

        if (pattern.equals("")) {
            intent = new Intent(getApplicationContext(), CreatePatternActivity.class);
        } else {
            intent = new Intent(getApplicationContext(), InputPatternActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
