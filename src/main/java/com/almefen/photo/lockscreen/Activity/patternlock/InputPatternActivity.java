/*
 * Gate screen that asks for the saved pattern and, on a match, forwards the user according to two
 * preference flags. The "RecoveryClick" string in "PREFSS" takes priority and leads to
 * SecurityQuestionActivity. Otherwise "checkclick" in "mypref" chooses between creating a new
 * pattern and opening AlternativeActivity. A wrong pattern only shows an error toast and leaves
 * the screen open for another try. Theme and banner setup match ConfirmPatternActivity.
 */
package com.almefen.photo.lockscreen.Activity.patternlock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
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
import com.almefen.photo.lockscreen.Activity.Activity.AlternativeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.SecurityQuestionActivity;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

import es.dmoral.toasty.Toasty;

public class InputPatternActivity extends BaseActivity {

    TextView textPassword;
    boolean check_show = false;
    int checkClick;
    PatternLockView mPatternLockView;
    /**
     * Loaded once in onCreate and compared on every attempt; empty when no pattern has been saved.
     */
    String patternPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pattern_password);
        // Must run before findViewById, because it may replace the layout that the back button,
        // banner container and lock view come from.
        setThemePos();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The banner is built with the id from R.string.bannerid and added to banner_container of
        // the active layout.
        AudienceNetworkAds.initialize(InputPatternActivity.this);
        AdView adView = new AdView(InputPatternActivity.this, getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        SharedPreferences preferencess = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        checkClick = preferencess.getInt("checkclick", 0);
        initDefine();
        textPassword.setText("Draw Your Pattern");
        patternPassword = getSharedPreferences("PATTERN", Context.MODE_PRIVATE).getString("password", "");

        mPatternLockView.setCallBack(new PatternLockView.CallBack() {

            @Override
            public int onFinish(PatternLockView.Password password) {

                SharedPreferences prefs = getSharedPreferences("PREFSS", MODE_PRIVATE);
                // Read on every attempt rather than once in onCreate, so the current recovery flag
                // is used. The empty default means there is no recovery request.
                String restoredText = prefs.getString("RecoveryClick", "");

                // Same unwrapping as in ConfirmPatternActivity: the stored toString form loses its
                // "Password{ " prefix and " }" suffix so that it can equal password.string.
                if (password.string.equals(patternPassword.replace("Password{ ", "").
                        replace(" }", ""))) {

                    // Recovery path: drawing the correct pattern opens the security question
                    // screen instead of the normal destinations.
                    if (restoredText.equals("RecoveryClick")) {
                        startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
                        InputPatternActivity.this.finish();
                    } else {
                        // checkclick 1 means the user asked to change the pattern. A correct old
                        // pattern leads to CreatePatternActivity, whose new pattern is then
                        // confirmed while checkclick is still 1.
                        if (checkClick == 1) {
                            startActivity(new Intent(getApplicationContext(), CreatePatternActivity.class));
                            InputPatternActivity.this.finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), AlternativeActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing AlternativeActivity back
                            // to the top and closes the activities above it, instead of stacking
                            // another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        finish();
                        // finishAndRemoveTask exists from API 21 (Lollipop). On those devices it
                        // also removes the task from the recent-apps list; older devices only get
                        // the finish() above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        }
                    }
                } else {
                    // Nothing is counted or reset on a miss; the view stays ready for the next
                    // attempt.
                    Toasty.error(InputPatternActivity.this, "Wrong Password",
                            Toast.LENGTH_SHORT).show();
                }
                return 0;
            }
        });

        mPatternLockView.setOnNodeTouchListener(new PatternLockView.OnNodeTouchListener() {
            @Override
            public void onNodeTouched(int index) {
                // Logging only; node touches play no part in the comparison.
                Log.d("Oscillator", "node " + index + " has touched!");
            }
        });

    }
    private void initDefine() {
        mPatternLockView = findViewById(R.id.lock_view_circle);
        textPassword = findViewById(R.id.textPassword);
    }

    /**
     * Switch form of the theme mapping used by the other pattern screens. -1 sets check_show, and
     * any value outside -1 to 10 matches no case and keeps activity_pattern_password.
     */
    public void setThemePos() {
        SharedPreferences pref = getSharedPreferences("PREFS", MODE_PRIVATE);
        int position = pref.getInt("Theme", -1);
        switch (position) {
            case -1:
                check_show = true;
                break;
            case 0:
                setContentView(R.layout.candy_theme_pattern);
                break;
            case 1:
                setContentView(R.layout.holloween_theme_pattern);
                break;
            case 2:
                setContentView(R.layout.honey_theme_pattern);
                break;
            case 3:
                setContentView(R.layout.jungle_theme_pattern);
                break;
            case 4:
                setContentView(R.layout.love_theme_pattern);
                break;
            case 5:
                setContentView(R.layout.neon_theme_pattern);
                break;
            case 6:
                setContentView(R.layout.orange_theme_pattern);
                break;
            case 7:
                setContentView(R.layout.rainbow_theme_pattern);
                break;
            case 8:
                setContentView(R.layout.scifi_theme_pattern);
                break;
            case 9:
                setContentView(R.layout.snow_theme_pattern);
                break;
            case 10:
                setContentView(R.layout.space_theme_pattern);
                break;
        }
    }
    /**
     * Back only finishes this activity, without opening any of the forward destinations.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
