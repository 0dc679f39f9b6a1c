/*
 * Runs the four-digit PIN screen in one of two modes: setting a new PIN, which must be entered
 * twice, or checking an entered PIN against the stored one. onCreate picks the theme layout, adds
 * a banner ad and chooses the mode. After that, PinLockView reports each complete entry to setPin
 * or checkPin through the listener. The stored PIN lives in the "pinLock" preferences in its
 * Utils.sha256 form, and both paths compare in that form. The "checkclick" value read at start
 * decides whether success leads to a change-PIN flow or onward into the app.
 */
package com.almefen.photo.lockscreen.Activity.pinlock;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import com.almefen.photo.lockscreen.Activity.Activity.AlternativeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.SecurityQuestionActivity;
import com.almefen.photo.lockscreen.Activity.Activity.TempActivity;
import com.almefen.photo.lockscreen.Activity.Glob;
import com.almefen.photo.lockscreen.Activity.pinlockview.IndicatorDots;
import com.almefen.photo.lockscreen.Activity.pinlockview.PinLockListener;
import com.almefen.photo.lockscreen.Activity.pinlockview.PinLockView;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

import es.dmoral.toasty.Toasty;

public class PinLockActivity
        extends BaseActivity {
    private static final String PREFERENCES = "pinLock";
    private static final String KEY_PIN = "pin";
    /**
     * Set true by setThemePos only when no "Theme" value has been saved yet.
     */
    boolean check_show = false;
    private PinLockView mPinLockView;
    /**
     * Holds the first entry during set-PIN mode; the empty string means no first entry is held, so
     * the next complete PIN counts as the first one.
     */
    private String mFirstPin = "";
    private TextView textView;
    /**
     * True while the screen sets a PIN rather than checks one; it comes from the "set_pin" extra
     * or is forced on when no PIN is stored.
     */
    public boolean mSetPin = false;
    /**
     * Read once from the "checkclick" value in "mypref". A value of 1 sends setPin and checkPin
     * down their change-PIN branches; any other value, including 0 when absent, takes the normal
     * flow.
     */
    int checkClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pin_lock);
        // Must run before the findViewById calls below, because it may swap the content view for a
        // theme layout.
        setThemePos();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        AudienceNetworkAds.initialize(this);
        AdView adView = new AdView(this, getResources().getString(R.string.bannerid),
                AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();

        SharedPreferences prefs2 = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        checkClick = prefs2.getInt("checkclick", 0);
        textView = findViewById(R.id.textView);
        mSetPin = getIntent().getBooleanExtra("set_pin", false);

        if (mSetPin) {
            changeLayoutForSetPin();

        } else {
            // An empty stored value means no PIN is saved, either never set or cleared in
            // checkPin, so the screen falls back to set-PIN mode even without the extra.
            if (getPinFromSharedPreferences().equals("")) {
                changeLayoutForSetPin();
                mSetPin = true;
            }
        }

        PinLockListener mPinLockListener = new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                // mSetPin is read on each completion, so the mode chosen above, and the switch to
                // set-PIN mode, apply here.
                if (mSetPin) {
                    setPin(pin);
                } else
                    checkPin(pin);
            }

            @Override
            public void onEmpty() {
                Log.d("EnterPinActivity", "Pin empty");
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                Log.d("EnterPinActivity", "Pin changed, new length " + pinLength);
            }
        };

        mPinLockView = findViewById(R.id.pin_lock_view);
        IndicatorDots mIndicatorDots = findViewById(R.id.indicator_dots);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(mPinLockListener);
        // With length 4, onComplete fires once the fourth digit is entered, and the dots show four
        // fixed slots.
        mPinLockView.setPinLength(4);
        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FIXED);

        // Must run after textView is found, since the font is applied to it.
        checkForFont();
    }

    @Override
    public void onBackPressed() {
        // RESULT_FIRST_USER tells the caller the screen was left without success.
        setResult(Activity.RESULT_FIRST_USER);
        finish();
    }

    private void checkForFont() {
        Intent intent = getIntent();
        if (intent.hasExtra("textFont")) {
            String textFont = intent.getStringExtra("textFont");
            setTextFont(textFont);
        }
    }

    /**
     * The path is relative to the app assets; a missing or unreadable font is caught and printed,
     * leaving the current typeface.
     */
    private void setTextFont(String fontPath) {
        try {
            Typeface yourTypeface = Typeface.createFromAsset(getAssets(), fontPath);
            textView.setTypeface(yourTypeface);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Only the Utils.sha256 form of the PIN is stored; apply updates the in-memory preferences at
     * once, so a read right after sees the new value.
     */
    private void writePinToSharedPreferences(String pin) {
        SharedPreferences pinPreferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        pinPreferences.edit().putString(KEY_PIN, Utils.sha256(pin))
                .apply();
    }

    private String getPinFromSharedPreferences() {
        SharedPreferences pinPreferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        return pinPreferences.getString(KEY_PIN, "");
    }

    /**
     * Example: entering 1234 keeps it in mFirstPin and asks for the PIN again. Entering 1234 again
     * saves it. Entering 1243 instead shakes the pad, shows the retry text and clears mFirstPin,
     * so the next entry starts over as a new first PIN.
     */
    public void setPin(String pin) {
        if (mFirstPin.equals("")) {
            mFirstPin = pin;
            textView.setText(getString(R.string.pinlock_secondPin));
            Glob.voiceLock = 0;
            mPinLockView.resetPinLockView();
        } else {
            if (pin.equals(mFirstPin)) {
                // successfully set pin !
                writePinToSharedPreferences(pin);
                setResult(Activity.RESULT_OK);
                Glob.voiceLock = 1;
                // checkClick of 1 means an existing PIN was just replaced, so the screen only
                // closes; otherwise first-time setup continues into TempActivity.
                if (checkClick == 1) {
                    Toasty.success(PinLockActivity.this, "Password Successfully Change!!!!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // On first setup with no theme saved, theme 9 is written, so later launches of
                    // this screen load the snow layout in setThemePos.
                    int value=getSharedPreferences("PREFS", Context.MODE_PRIVATE).getInt("Theme",-1);
                    if(value==-1){
                        SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
                        editor.putInt("Theme", 9);
                        editor.apply();
                    }
                    Toasty.success(PinLockActivity.this, "Successfully Set Pin Lock!!!!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), TempActivity.class));
                    finish();
                }


            } else {
                // display the error
                shake();
                textView.setText(getString(R.string.pinlock_tryagain));
                Glob.voiceLock = 0;
                mPinLockView.resetPinLockView();
                mFirstPin = "";
            }
        }

    }

    public void checkPin(String pin) {

        // The recovery flag is kept in the separate "PREFSS" file and must equal the literal
        // "RecoveryClick"; any other value, or none, keeps the normal check.
        SharedPreferences pref = getSharedPreferences("PREFSS", Context.MODE_PRIVATE);
        String clickvalue = pref.getString("RecoveryClick", "");

        // While the recovery flag is set, the right PIN opens the security questions.
        if (clickvalue.equals("RecoveryClick") && Utils.sha256(pin).equals(getPinFromSharedPreferences())) {
            startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
            finish();

        } else {

            // A wrong PIN entered while the recovery flag is set also lands here and gets the
            // wrong-PIN handling below.
            if (Utils.sha256(pin).equals(getPinFromSharedPreferences())) {
                setResult(Activity.RESULT_OK);
                if (checkClick == 1) {
                    // Clearing the "pinLock" file removes the stored PIN, so the relaunched
                    // PinLockActivity finds no PIN and opens in set-PIN mode. The user picks a new
                    // PIN only after proving the old one.
                    SharedPreferences settings = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
                    settings.edit().clear().apply();
                    startActivity(new Intent(PinLockActivity.this, PinLockActivity.class));
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), AlternativeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                // After either success branch, on API 21 and later this screen also finishes with
                // its task removed from recents.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }
            } else {
                shake();
                textView.setText(getString(R.string.pinlock_wrongpin));
                mPinLockView.resetPinLockView();
            }
        }
    }


    private void shake() {
        // The pad slides 25 pixels right and left twice, then 15 and 6, and ends at 0 over one
        // second, so the shake dies down and the view returns to place.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
        objectAnimator.start();
    }

    private void changeLayoutForSetPin() {
        textView.setText(getString(R.string.pinlock_settitle));
    }

    /**
     * Values 0 to 10 each pick a themed layout. -1, meaning nothing saved, and any other value
     * keep the layout set in onCreate; only -1 sets check_show.
     */
    public void setThemePos() {
        int value = getSharedPreferences("PREFS", Context.MODE_PRIVATE).getInt("Theme", -1);
        if (value == -1) {
            check_show = true;
        } else if (value == 0) {
            setContentView(R.layout.candy_theme_pin);
        } else if (value == 1) {
            setContentView(R.layout.holloween_theme_pin);
        } else if (value == 2) {
            setContentView(R.layout.honey_theme_pin);
        } else if (value == 3) {
            setContentView(R.layout.jungle_theme_pin);
        } else if (value == 4) {
            setContentView(R.layout.love_theme_pin);
        } else if (value == 5) {
            setContentView(R.layout.neon_theme_pin);
        } else if (value == 6) {
            setContentView(R.layout.orange_theme_pin);
        } else if (value == 7) {
            setContentView(R.layout.rainbow_theme_pin);
        } else if (value == 8) {
            setContentView(R.layout.scifi_theme_pin);
        } else if (value == 9) {
            setContentView(R.layout.snow_theme_pin);
        } else if (value == 10) {
            setContentView(R.layout.space_theme_pin);
        }


    }

}
