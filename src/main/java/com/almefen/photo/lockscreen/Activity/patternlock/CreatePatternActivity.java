/*
 * First step of pattern setup. The user draws a new pattern, which is saved at once and then
 * handed to ConfirmPatternActivity for a second drawing. The layout follows the same theme
 * selection as the other pattern screens. ConfirmPatternActivity and InputPatternActivity read
 * back the saved string.
 */
package com.almefen.photo.lockscreen.Activity.patternlock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.reginald.patternlockview.PatternLockView;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

public class CreatePatternActivity extends BaseActivity {
    TextView textPassword;
    boolean check_show = false;
    PatternLockView mPatternLockView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern_password);
        // Called before findViewById, so the views bound below belong to the themed layout when
        // setThemePos swaps one in.
        setThemePos();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        initDefine();
        textPassword.setText("Create Password");

        mPatternLockView.setCallBack(new PatternLockView.CallBack() {
            @Override
            public int onFinish(PatternLockView.Password password) {
                SharedPreferences.Editor editor = getSharedPreferences("PATTERN", MODE_PRIVATE).edit();
                // Stores String.valueOf(password), which is the Password object's toString. That
                // is why the readers strip the "Password{ " and " }" wrapper before comparing. Any
                // previous pattern is overwritten here, before confirmation, and the first drawing
                // is accepted as reported by the view.
                editor.putString("password", String.valueOf(password)).apply();
                startActivity(new Intent(getApplicationContext(), ConfirmPatternActivity.class));
                // Finishing after the start keeps this screen off the back stack, so back from the
                // confirm screen does not return here.
                finish();
                return 0;
            }
        });

        mPatternLockView.setOnNodeTouchListener(new PatternLockView.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int index) {
                // Logging only; node touches do not affect what is saved.
                Log.d("Oscillator", "node " + index + " has touched!");
            }
        });
    }
    private void initDefine() {
        textPassword = findViewById(R.id.textPassword);
        mPatternLockView = findViewById(R.id.lock_view_circle);
    }
    /**
     * Same mapping as in ConfirmPatternActivity. Saved theme 0 to 10 picks a themed layout, -1
     * sets check_show, and anything else keeps the default layout.
     */
    public void setThemePos() {
        SharedPreferences pref = getSharedPreferences("PREFS", MODE_PRIVATE);
        int position = pref.getInt("Theme", -1);
        if (position == -1) {
            check_show = true;
        } else if (position == 0) {
            setContentView(R.layout.candy_theme_pattern);
        } else if (position == 1) {
            setContentView(R.layout.holloween_theme_pattern);
        } else if (position == 2) {
            setContentView(R.layout.honey_theme_pattern);
        } else if (position == 3) {
            setContentView(R.layout.jungle_theme_pattern);
        } else if (position == 4) {
            setContentView(R.layout.love_theme_pattern);
        } else if (position == 5) {
            setContentView(R.layout.neon_theme_pattern);
        } else if (position == 6) {
            setContentView(R.layout.orange_theme_pattern);
        } else if (position == 7) {
            setContentView(R.layout.rainbow_theme_pattern);
        } else if (position == 8) {
            setContentView(R.layout.scifi_theme_pattern);
        } else if (position == 9) {
            setContentView(R.layout.snow_theme_pattern);
        } else if (position == 10) {
            setContentView(R.layout.space_theme_pattern);
        }
    }
    /**
     * Back only finishes, leaving whatever pattern was stored before untouched.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
