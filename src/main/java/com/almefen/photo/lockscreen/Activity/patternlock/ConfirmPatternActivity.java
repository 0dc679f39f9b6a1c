/*
 * Asks the user to redraw a pattern and checks it against the one stored under "password" in the
 * "PATTERN" preferences. onCreate sets up the screen, lets setThemePos swap in a themed layout,
 * binds views in initDefine and attaches the callback that does the comparison. The "checkclick"
 * value from "mypref" decides what a match does: 1 only reports success and closes, and any other
 * value stores a default theme if none exists, then opens TempActivity. Every attempt also sets
 * the shared Glob.voiceLock flag, to 1 on a match and 0 on a miss.
 */
package com.almefen.photo.lockscreen.Activity.patternlock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.reginald.patternlockview.PatternLockView;
import com.almefen.photo.lockscreen.Activity.Activity.TempActivity;
import com.almefen.photo.lockscreen.Activity.Glob;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

import es.dmoral.toasty.Toasty;

public class ConfirmPatternActivity extends BaseActivity {

    TextView textPassword;
    /**
     * Read from "mypref" in onCreate. 1 selects the change-pattern outcome; 0 (the default when
     * unset) or any other value selects the first-setup outcome.
     */
    int checkClick;
    /**
     * Set true by setThemePos only when no theme has been saved yet (-1).
     */
    boolean check_show = false;
    PatternLockView mPatternLockView;
    /**
     * Raw stored string, still in the toString form written by CreatePatternActivity; empty when
     * nothing is saved.
     */
    String patternPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern_password);
        // Must run before any findViewById below. It may replace the content view, and the back
        // button, banner container and lock view have to come from the layout that ends up on
        // screen.
        setThemePos();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AudienceNetworkAds.initialize(this);
        // The banner uses the id from R.string.bannerid and goes into banner_container of
        // whichever layout is active.
        AdView adView = new AdView(ConfirmPatternActivity.this, getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        SharedPreferences preferencess = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        checkClick = preferencess.getInt("checkclick", 0);

        // Binds textPassword and mPatternLockView, so it has to come before the setText call and
        // the listeners.
        initDefine();
        textPassword.setText("Confirm Password");
        patternPassword = getSharedPreferences("PATTERN", Context.MODE_PRIVATE).getString("password", "");

        mPatternLockView.setCallBack(new PatternLockView.CallBack() {
            @Override
            public int onFinish(PatternLockView.Password password) {
                // the stored value is the pattern's toString(), so strip its wrapper before comparing
                if (password.string.equals(patternPassword.replace("Password{ ", "").
                        replace(" }", ""))) {
                    // A match with checkclick 1 means an existing pattern was being replaced. The
                    // new pattern is already saved by CreatePatternActivity, so this branch only
                    // reports success and closes.
                    if (checkClick == 1) {
                        Toasty.success(ConfirmPatternActivity.this, "Pattern Successfully Change!!!!",
                                Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {

                        SharedPreferences pref = getSharedPreferences("PREFS", MODE_PRIVATE);
                        int position = pref.getInt("Theme", -1);
                        // First-time setup: if no theme was ever chosen (-1), store 9 so that
                        // later pattern screens open with snow_theme_pattern through setThemePos.
                        if (position == -1) {
                            SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                            editor.putInt("Theme", 9);
                            editor.apply();
                        }
                        Toasty.success(ConfirmPatternActivity.this, "Successfully Set Pattern Lock!!!!",
                                Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(ConfirmPatternActivity.this, TempActivity.class));
                        // Finishing after starting TempActivity keeps this confirm screen off the
                        // back stack.
                        finish();
                    }
                    // Runs after either success branch, so a match always leaves the flag at 1.
                    Glob.voiceLock = 1;
                } else {
                    // A miss clears the flag and leaves the screen open for another try.
                    Glob.voiceLock = 0;
                    Toasty.error(ConfirmPatternActivity.this, "Wrong Password",
                            Toast.LENGTH_SHORT).show();
                }

                // Both outcomes hand 0 back to PatternLockView.
                return 0;
            }
        });

        mPatternLockView.setOnNodeTouchListener(new PatternLockView.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int index) {
                // Only logs each touched node index under the tag "Oscillator"; it does not affect
                // the check.
                Log.d("Oscillator", "node " + index + " has touched!");
            }
        });
    }


    private void initDefine() {
        textPassword =  findViewById(R.id.textPassword);
        mPatternLockView = findViewById(R.id.lock_view_circle);
    }
    /**
     * Replaces the default layout with a themed one for saved positions 0 to 10. A value of -1
     * (nothing saved) only sets check_show. Any other value, say 11, matches no branch and keeps
     * activity_pattern_password.
     */
    public void setThemePos() {
        SharedPreferences pref = getSharedPreferences("PREFS", MODE_PRIVATE);
        int position = pref.getInt("Theme", -1);
        if (position == -1){
            check_show = true;
        }
        else if (position == 0) {
            setContentView(R.layout.candy_theme_pattern);
        }
        else if (position == 1){
            setContentView(R.layout.holloween_theme_pattern);
        }
        else if (position == 2){
            setContentView(R.layout.honey_theme_pattern);
        }
        else if (position == 3){
            setContentView(R.layout.jungle_theme_pattern);
        }
        else if (position == 4){
            setContentView(R.layout.love_theme_pattern);
        }
        else if (position == 5){
            setContentView(R.layout.neon_theme_pattern);
        }
        else if (position == 6){
            setContentView(R.layout.orange_theme_pattern);
        }
        else if (position == 7){
            setContentView(R.layout.rainbow_theme_pattern);
        }
        else if (position == 8){
            setContentView(R.layout.scifi_theme_pattern);
        }
        else if (position == 9){
            setContentView(R.layout.snow_theme_pattern);
        }
        else if (position == 10){
            setContentView(R.layout.space_theme_pattern);
        }
    }

    /**
     * Back, from the system or from the on-screen back button, only finishes this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
