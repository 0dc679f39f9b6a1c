package com.almefen.photo.lockscreen.Activity.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.almefen.photo.lockscreen.Sevices.BaseActivity;

/**
 * Where a first PIN or pattern setup ends: back to Home, clearing the screens above it.
 */
public class TempActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
