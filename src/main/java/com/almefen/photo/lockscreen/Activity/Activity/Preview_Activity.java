/*
 * Shows the preview layout that HomeActivity opens from its preview icon, and closes by finishing
 * on back press.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import android.os.Bundle;

import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

public class Preview_Activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
