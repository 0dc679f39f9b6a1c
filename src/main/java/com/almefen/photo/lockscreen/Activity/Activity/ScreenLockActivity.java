/*
 * Runs a full-screen lock that is drawn as system overlay windows through WindowManager instead of
 * as the activity's own content. onCreate adds a themed voice-unlock view, and its buttons open
 * further overlays for a PIN, a pattern, a current-time PIN and a security-question recovery
 * screen. Each unlock path compares input with values kept in SharedPreferences: a hashed PIN in
 * "pinLock", a pattern string in "PATTERN", a voice phrase and a theme index in "PREFS", and an
 * answer in "mypref". On a match it typically removes the overlay views it added and ends the
 * task. The "RecoveryClick" entry in "PREFSS" and the intent extras "set_pin", "textFont" and
 * "setVoiceLockCheck" decide which branch runs. Speech results arrive asynchronously in the inner
 * listener, which does the same compare-and-dismiss step for the spoken phrase.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.reginald.patternlockview.PatternLockView;
import com.almefen.photo.lockscreen.Activity.pinlock.Utils;
import com.almefen.photo.lockscreen.Activity.pinlockview.IndicatorDots;
import com.almefen.photo.lockscreen.Activity.pinlockview.PinLockListener;
import com.almefen.photo.lockscreen.Activity.pinlockview.PinLockView;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;
import com.almefen.photo.lockscreen.Sevices.LockReceiver;
import com.almefen.photo.lockscreen.Sevices.LockService;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The activity's screen is made of WindowManager overlays, not its content view. Each overlay's
 * view, WindowManager and LayoutParams are kept in fields so that the unlock and back handlers can
 * later remove exactly the window that was added.
 */
public class ScreenLockActivity extends BaseActivity {


    /**
     * These three containers wrap the PIN, pattern and time buttons. initDefine shows or hides
     * each one, depending on whether a matching secret is stored.
     */
    public static RelativeLayout pindesign;
    public static RelativeLayout patterndesign;
    public static RelativeLayout timedesign;
    public static ImageView iv_mic;
    /**
     * Static, so it outlives any single instance. setIv_mic destroys the previous recognizer
     * before it creates a new one, so each tap leaves only one recognizer active from this class.
     */
    private static SpeechRecognizer mSpeechRecognizer;
    private static speechRecognitionListenerJosh speechReconListener;
    public static TextView tv_Speech_to_text;
    /**
     * Set to true when the recognizer reports the start of speech. Nothing in this class resets
     * it.
     */
    public static boolean mIslistening = false;
    public static ImageButton pin;
    public static ImageButton pattern;
    public static ImageButton time;
    RelativeLayout main;
    public static TextView forgetPassword;
    public static String txtData;
    public static String txtVoice;
    public static TextView setDate;
    public static TextView setTime;
    /**
     * Every one of these managers comes from getSystemService(WINDOW_SERVICE). They are kept apart
     * only so that each handler removes its own view through its own reference.
     */
    public WindowManager windowManager;
    public WindowManager windowManagerPinLock;
    public WindowManager windowManagerPatternLock;
    public WindowManager windowManagerClockLock;
    PatternLockView mPatternLockView;
    String patternPassword;
    LinearLayout Save;
    EditText editPassword;
    TextView textPassword;
    String txtAnswer;
    /**
     * Shown in the recovery spinner. The chosen question is never stored or checked; only the
     * typed answer is compared.
     */
    String[] question = {"Where were you born?", "What is the name of your BFF?", "What is name of your first school?", "What was your childhood nickname?"};
    View viewForgot;
    View view;
    View viewPinLock;
    View viewClockLock;
    View viewPatternLock;
    /**
     * Each of these holds the overlay window type chosen by API level: TYPE_APPLICATION_OVERLAY on
     * Android O and later, TYPE_PHONE before that.
     */
    int flag;
    int flagpinLock;
    int flagpatternLock;
    int flagClock;
    WindowManager.LayoutParams layoutParams;
    WindowManager.LayoutParams layoutParamsPinLock;
    WindowManager.LayoutParams layoutParamsPatternLock;
    WindowManager.LayoutParams layoutParamsClockLock;
    Context context;
    TextView tvToast;
    LottieAnimationView animation_view_plus;
    /**
     * Copied from the "setVoiceLockCheck" intent extra. A value of 1 makes a successful voice
     * unlock start LockService before the task ends.
     */
    int checkVoiceLock = 0;
    /**
     * "HHmm" gives the 24-hour time and "hhmm" the 12-hour time. At 21:07 these are "2107" and
     * "0907". Both are computed again each time a time-PIN entry completes, so these first values
     * are overwritten before they are used.
     */
    String currentTime = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
    String currentTimes = new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date());
    /**
     * Holds the first PIN typed while a new PIN is being set. An empty string means the first
     * entry has not been made yet.
     */
    private String mFirstPin = "";
    private WindowManager windowManagerForgot;
    WindowManager.LayoutParams layoutParamsForgot;
    private AdView adView;
    private NativeAd nativeAd;
    private LinearLayout ladView;
    private NativeAdLayout nativeAdLayout;
    private PinLockView mPinLockView;
    private TextView textView;
    /**
     * The PIN lives in the "pinLock" preferences under the key "pin". initDefine and setPin read
     * the same entry through literal strings, so these values must stay in step with them.
     */
    private static final String PREFERENCES = "pinLock";
    private static final String KEY_PIN = "pin";
    private PinLockView mTimeLockView;
    /**
     * True while the PIN overlay is in set-new-PIN mode. The PIN listener then sends completed
     * entries to setPinLock instead of checkPinLock.
     */
    public boolean mSetPin = false;
    int flagForgot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the activity window fullscreen. The visible lock UI is the separate overlay added
        // below.
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = this;
        checkVoiceLock = getIntent().getIntExtra("setVoiceLockCheck", 0);

        // Writes checkPin = 1 when the lock opens. Opening any secondary unlock screen, or
        // finishing a voice unlock without the service flag, sets it back to 0. This class only
        // writes the value and never reads it.
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("checkPin", 1);
        editor.apply();

        // A local variable that hides the field of the same name; only this method uses it.
        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on, and older releases use
        // TYPE_PHONE.
        int flag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            flag = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // MATCH_PARENT on both sides with a TRANSLUCENT format lets the overlay cover the whole
        // screen while keeping any transparency in its layout.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                flag,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);


        // A stored theme index from 0 to 10 picks a themed voice layout. Any other value returns
        // null, and the default voice layout is inflated instead.
        view = setVoiceThemePos();
        Log.i("screenlock", "voiceThemePos" + view);
        if (view == null) {
            try {
                view = LayoutInflater.from(context).inflate(R.layout.activity_set_voice_lock_password, null);
            } catch (Exception e) {
                Log.i("screenlock", "error" + e.getMessage());
            }
        }

        // Adds the lock view as a system overlay window. initDefine must run after this, because
        // it looks up every widget inside this view.
        windowManager.addView(view, layoutParams);
        initDefine();
    }

    private void initDefine() {

        // The only lookup made on the activity's own view hierarchy. Every other widget comes from
        // the overlay view.
        main = findViewById(R.id.main);

        tvToast = view.findViewById(R.id.tvToast);
        animation_view_plus = view.findViewById(R.id.animation_view_plus);

        iv_mic = view.findViewById(R.id.iv_mic);
        tv_Speech_to_text = view.findViewById(R.id.tv_speech_to_text);
        pin = view.findViewById(R.id.pin);
        pattern = view.findViewById(R.id.pattern);
        time = view.findViewById(R.id.time);
        forgetPassword = view.findViewById(R.id.ForgetPassword);

        pindesign = view.findViewById(R.id.pindesign);
        patterndesign = view.findViewById(R.id.patterndesign);
        timedesign = view.findViewById(R.id.timedesign);

        setDate = view.findViewById(R.id.setDate);
        // "E, dd LLL" gives a short day, the day of the month and a short standalone month, for
        // example "Mon, 05 Jan", in the default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd LLL");
        Date date = new Date();
        setDate.setText(dateFormat.format(date));

        setTime = view.findViewById(R.id.setTime);
        // "hh:mm aaa" gives 12-hour time with an AM/PM marker, for example "09:30 PM". The text is
        // set once here and is not refreshed while the overlay is open.
        SimpleDateFormat dateFormats = new SimpleDateFormat("hh:mm aaa");
        Date dates = new Date();
        setTime.setText(dateFormats.format(dates));


        iv_mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIv_mic();
            }
        });


        pin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPin();
            }
        });

        pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPattern();
            }
        });


        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCTime();
            }
        });


        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setForgetPassword();
            }
        });

        // The PIN button is shown only when a PIN value is stored. An empty string counts as no
        // PIN.
        SharedPreferences prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        String restoredText = prefs.getString("pin", "");

        if (restoredText.equals("")) {
            pindesign.setVisibility(View.GONE);
        } else {
            pindesign.setVisibility(View.VISIBLE);
        }
        // The pattern button is shown only when the "PATTERN" preferences hold a non-empty
        // password.
        SharedPreferences prefs2 = getSharedPreferences("PATTERN", MODE_PRIVATE);
        String restoredText2 = prefs2.getString("password", "");
        if (restoredText2.equals("")) {
            patterndesign.setVisibility(View.GONE);
        } else {
            patterndesign.setVisibility(View.VISIBLE);
        }
        // The time button is shown when either the 24-hour or the 12-hour format entry is
        // non-empty. Only whether these entries are empty matters; their contents are never read.
        SharedPreferences prefs3 = getSharedPreferences("CurrentTime", MODE_PRIVATE);
        String restoredText3 = prefs3.getString("24Format", "");
        String restoredText4 = prefs3.getString("12Format", "");
        if (!restoredText3.equals("")) {
            timedesign.setVisibility(View.VISIBLE);
        } else {
            if (!restoredText4.equals("")) {
                timedesign.setVisibility(View.VISIBLE);
            } else {
                timedesign.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the time-PIN overlay only when a time format has been saved. Otherwise it just makes
     * the time button unclickable, so later taps are ignored.
     */
    public void setCTime() {
        SharedPreferences prefs3 = getSharedPreferences("CurrentTime", MODE_PRIVATE);
        String restoredText3 = prefs3.getString("24Format", "");
        String restoredText4 = prefs3.getString("12Format", "");
        // Either format entry is enough. The 12-hour entry is checked only when the 24-hour one is
        // empty, and both branches lead to the same setCurrentTimePass call.
        if (!restoredText3.equals("")) {
            time.setClickable(true);
            setCurrentTimePass();
        } else {
            if (!restoredText4.equals("")) {
                time.setClickable(true);
                setCurrentTimePass();
            } else {
                time.setClickable(false);
            }
        }
    }

    /**
     * Starts one speech recognition pass for the voice password. The Lottie animation replaces the
     * mic button until onResults or onError brings the button back.
     */
    public void setIv_mic() {
        // The mic button is hidden so it cannot start a second pass while one is running.
        animation_view_plus.setVisibility(View.VISIBLE);
        iv_mic.setVisibility(View.GONE);
        Intent intent
                = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for US English and free-form dictation. The spoken phrase is later compared exactly
        // with the stored voice password, so the recognizer's spelling and capitals must match
        // what was saved.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                "en-US");
        intent.putExtra(RecognizerIntent
                        .EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,
                this.getPackageName());

        // Only the best match is needed
        intent.putExtra(RecognizerIntent
                        .EXTRA_MAX_RESULTS,
                1);

        // Destroying the old recognizer before creating a new one keeps repeated taps from leaving
        // several recognizers bound at once.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(
                ScreenLockActivity.this);
        // A new listener is made for each pass and stored statically, next to the recognizer it
        // serves.
        speechReconListener = new speechRecognitionListenerJosh();
        mSpeechRecognizer.setRecognitionListener(speechReconListener);
        mSpeechRecognizer.startListening(intent);
    }

    /**
     * Opens the security-question recovery overlay on top of the voice lock. A correct answer
     * removes both overlays and ends the task.
     */
    public void setForgetPassword() {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("checkPin", 0);
        editor.apply();

        // A new LockReceiver instance is registered for screen on and off broadcasts each time
        // this runs. The same block repeats in setPin, setPattern, setCurrentTimePass, the Save
        // handler and the voice unlock path.
        LockReceiver mScreenOffReceiver = new LockReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SCREEN_ON);
        iFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, iFilter);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flagForgot = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            flagForgot = WindowManager.LayoutParams.TYPE_PHONE;
        }
        windowManagerForgot = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParamsForgot = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                flagForgot,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);
        // The recovery layout is inflated without a parent, because its parent is the overlay
        // window added on the next line.
        viewForgot = LayoutInflater.from(this).inflate(R.layout.activity_forget_password, null);
        windowManagerForgot.addView(viewForgot, layoutParamsForgot);


        Spinner spinner = viewForgot.findViewById(R.id.RecoveryPassword);
        // Initializes the Audience Network SDK and loads a 50-dp banner into the recovery
        // overlay's banner container.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = viewForgot.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // The selection handlers are empty. Whatever question is chosen, the answer is always
        // checked against the one value stored under "password".
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Fills the spinner from the question array, using one layout for the closed item and the
        // platform drop-down layout for the open list.
        ArrayAdapter aa = new ArrayAdapter(this, R.layout.simple_spinner_item, question);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        spinner.setAdapter(aa);

        editPassword = viewForgot.findViewById(R.id.editPassword);
        Save = viewForgot.findViewById(R.id.save);

        // "mypref" is a different preferences file from "MyPref", because preference file names
        // are case-sensitive. The answer is read here and read again on each Save tap.
        SharedPreferences prefss = getSharedPreferences("mypref", MODE_PRIVATE);
        txtAnswer = prefss.getString("password", "");

        // On Save, the typed answer is compared with the stored one using exact, case-sensitive
        // equals. An empty stored answer matches only an empty entry.
        Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                Editor editor = prefs.edit();
                editor.putInt("checkPin", 0);
                editor.apply();

                LockReceiver mScreenOffReceiver = new LockReceiver();
                IntentFilter iFilter = new IntentFilter();
                iFilter.addAction(Intent.ACTION_SCREEN_ON);
                iFilter.addAction(Intent.ACTION_SCREEN_OFF);
                registerReceiver(mScreenOffReceiver, iFilter);
                // The answer is read again at tap time, so a value saved after the overlay opened
                // is still used.
                String enteredPassword = editPassword.getText().toString();
                SharedPreferences prefss = getSharedPreferences("mypref", MODE_PRIVATE);
                txtAnswer = prefss.getString("password", "");
                Log.d("GetPassword:", "" + txtData);
                // A mismatch only sets an error on the field. The overlay stays open for another
                // try.
                if (!txtAnswer.equals(enteredPassword)) {
                    editPassword.setError("No Match Found ");
                    Log.e("Toast", "setForgetPassword: no match");
                } else {
                    // Unlocking here is limited to Lollipop and later, because finishAndRemoveTask
                    // needs API 21. On older releases a correct answer does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        try {
                            // Removes the main voice overlay first, then the recovery overlay. If
                            // either removal throws, the exception is logged and the task still
                            // ends.
                            windowManager.removeView(ScreenLockActivity.this.view);
                            windowManagerForgot.removeView(viewForgot);
                            Toasty.success(getApplicationContext(), "Password Match", Toast.LENGTH_SHORT).show();
                            Log.e("Toast1", "setForgetPassword: password match");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finishAndRemoveTask();
                    }
                }
            }
        });


        // Back removes only the recovery overlay, so the voice lock beneath it stays on screen.
        ImageView back = viewForgot.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManagerForgot.removeView(viewForgot);
            }
        });

    }

    /**
     * Opens the PIN overlay when a PIN is stored. With no stored PIN, only the checkPin write and
     * the receiver registration take effect.
     */
    public void setPin() {

        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("checkPin", 0);
        editor.apply();

        LockReceiver mScreenOffReceiver = new LockReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SCREEN_ON);
        iFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, iFilter);
        // Reads the same "pinLock"/"pin" entry that getPinLockFromSharedPreferences returns.
        SharedPreferences prefsd = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        String restoredText = prefsd.getString("pin", "");
        if (!restoredText.equals("")) {
            pindesign.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flagpinLock = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                flagpinLock = WindowManager.LayoutParams.TYPE_PHONE;
            }
            windowManagerPinLock = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            layoutParamsPinLock = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    flagpinLock,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);

            // A themed PIN layout is used when a theme index is stored. Otherwise the default PIN
            // layout is inflated.
            viewPinLock = setPinThemePos();
            if (viewPinLock == null) {
                try {
                    viewPinLock = LayoutInflater.from(this).inflate(R.layout.activity_pin_lock, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The PIN overlay is added above the voice overlay. Both windows stay attached until
            // an unlock or the back button removes them.
            windowManagerPinLock.addView(viewPinLock, layoutParamsPinLock);
            textView = viewPinLock.findViewById(R.id.textView);
            mPinLockView = viewPinLock.findViewById(R.id.pin_lock_view);

            ImageView back = viewPinLock.findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);
            IndicatorDots mIndicatorDots = viewPinLock.findViewById(R.id.indicator_dots);

            // The "set_pin" extra puts the overlay into set-new-PIN mode. Otherwise that mode is
            // chosen only when the stored PIN is empty.
            mSetPin = getIntent().getBooleanExtra("set_pin", false);

            if (mSetPin) {
                changeLayoutForSetPinLock();
            } else {
                // An empty stored value switches to set mode and changes the title, so the next
                // four digits create a PIN instead of checking one.
                String password = getPinLockFromSharedPreferences();
                if (password.equals("")) {
                    changeLayoutForSetPinLock();
                    mSetPin = true;

                }

            }

            // onComplete fires once the configured number of digits has been entered. mSetPin is
            // read at that moment, so the mode chosen above decides between storing and checking.
            PinLockListener mPinLockListener = new PinLockListener() {

                @Override
                public void onComplete(String pin) {
                    if (mSetPin) {
                        setPinLock(pin);
                    } else {
                        checkPinLock(pin);
                    }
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

            // The dots are attached before the length is set, so they follow the same four-digit
            // length as the keypad.
            mPinLockView.attachIndicatorDots(mIndicatorDots);
            mPinLockView.setPinLockListener(mPinLockListener);
            // Both setPinLock and checkPinLock assume four-digit entries, because onComplete fires
            // only at this length.
            mPinLockView.setPinLength(4);
            mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FIXED);
            // Applies an optional font from the intent. It must run after textView has been looked
            // up above.
            checkForPinLock();

            // Back removes only the PIN overlay and leaves the voice lock in place.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windowManagerPinLock.removeView(viewPinLock);
                }
            });


        }
    }

    /**
     * Changes the PIN title's typeface only when the launching intent carries a "textFont" extra.
     */
    private void checkForPinLock() {
        Intent intent = getIntent();
        if (intent.hasExtra("textFont")) {
            String fntName = intent.getStringExtra("textFont");
            setTextPinLock(fntName);
        }
    }

    /**
     * fontPath is a path relative to the app's assets. A missing or unreadable font is logged and
     * the current typeface is kept.
     */
    private void setTextPinLock(String fontPath) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(getAssets(), fontPath);
            textView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the value returned by Utils.sha256 instead of the digits. Every check must pass the
     * entered PIN through the same function before comparing.
     */
    private void writePinLockToSharedPreferences(String data) {
        data = Utils.sha256(data);
        getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString(KEY_PIN, data).apply();
    }

    /**
     * Returns an empty string when no PIN is stored. Callers treat this as "no PIN set".
     */
    private String getPinLockFromSharedPreferences() {
        SharedPreferences prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        return prefs.getString(KEY_PIN, "");
    }


    /**
     * A PIN is set in two steps. The first entry is remembered, and the second must match it. For
     * example, 1234 then 1234 stores the hash of 1234, but 1234 then 4321 clears the first entry
     * and starts over.
     */
    public void setPinLock(String pin) {
        // An empty mFirstPin marks the first of the two entries. The keypad is reset so the
        // confirming entry starts blank.
        if (mFirstPin.equals("")) {
            mFirstPin = pin;
            Log.d("pass", "first pin entered");
            textView.setText(getString(R.string.pinlock_secondPin));
            mPinLockView.resetPinLockView();
        } else {
            // A matching second entry stores the hashed PIN, reports RESULT_OK and finishes the
            // activity.
            if (pin.equals(mFirstPin)) {
                writePinLockToSharedPreferences(pin);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // A mismatch shakes the keypad, shows the try-again text and clears mFirstPin. The
                // user must then enter both PINs again.
                shakePin();
                textView.setText(getString(R.string.pinlock_tryagain));
                mPinLockView.resetPinLockView();
                mFirstPin = "";
            }

        }
    }

    /**
     * Checks an entered PIN against the stored hash. Both matching branches remove the PIN overlay
     * and then the voice overlay before ending the task. The recovery branch only skips setResult.
     */
    public void checkPinLock(String pin) {
        SharedPreferences prefs = getSharedPreferences("PREFSS", MODE_PRIVATE);
        String RecoveryClick = prefs.getString("RecoveryClick", "");
        // The recovery branch needs both the "RecoveryClick" marker and a correct PIN. If the
        // marker is set but the PIN is wrong, control falls through to the general check below,
        // which also fails and takes the wrong-PIN path.
        if (RecoveryClick.equals("RecoveryClick") && Utils.sha256(pin).equals(getPinLockFromSharedPreferences())) {
            windowManagerPinLock.removeView(viewPinLock);
            windowManager.removeView(view);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            }
        } else {
            // The entry is hashed with the same function used when the PIN was stored, so the two
            // hash strings can be compared directly.
            pin = Utils.sha256(pin);
            if (pin.equals(getPinLockFromSharedPreferences())) {
                setResult(Activity.RESULT_OK);
                windowManagerPinLock.removeView(viewPinLock);
                windowManager.removeView(view);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }
            } else {
                // A wrong PIN vibrates for 500 ms, using VibrationEffect on Android O and later
                // and the older millisecond call before that. The keypad then shakes and is
                // cleared.
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);
                }
                shakePin();
                textView.setText(getString(R.string.pinlock_wrongpin));
                mPinLockView.resetPinLockView();
            }
        }
    }

    /**
     * Shakes the PIN keypad sideways for one second.
     */
    private void shakePin() {
        // The keyframes swing the view by ±25 px, then ±15 px, then ±6 px, and end at 0, so the
        // view is back in place when the animation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
        animator.start();
    }

    /**
     * Only the title text changes. The keypad and the dots stay as they were set up.
     */
    private void changeLayoutForSetPinLock() {

        textView.setText(getString(R.string.pinlock_settitle));
    }

    /**
     * Opens a PIN-style overlay whose code is the current time as four digits. Entries are checked
     * against both the 12-hour and the 24-hour form at the moment of completion.
     */
    private void setCurrentTimePass() {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("checkPin", 0);
        editor.apply();

        LockReceiver mScreenOffReceiver = new LockReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SCREEN_ON);
        iFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, iFilter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flagClock = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            flagClock = WindowManager.LayoutParams.TYPE_PHONE;
        }
        windowManagerClockLock = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParamsClockLock = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                flagClock,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT);

        // The themed PIN layout is reused for the time lock. The time-password layout is inflated
        // only when no theme index is stored.
        viewClockLock = setPinThemePos();
        if (viewClockLock == null) {
            try {
                viewClockLock = LayoutInflater.from(this).inflate(R.layout.activity_set_current_time_password, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        windowManagerClockLock.addView(viewClockLock, layoutParamsClockLock);
        textView = viewClockLock.findViewById(R.id.textView);
        ImageView back = viewClockLock.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        mTimeLockView = viewClockLock.findViewById(R.id.pin_lock_view);

        // Loads a 90-dp banner into the time lock's banner container. This reassigns the shared
        // adView field that the recovery screen also uses.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = viewClockLock.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        IndicatorDots mIndicatorDots = viewClockLock.findViewById(R.id.indicator_dots);


        // The same listener interface as the PIN lock, but the completed four digits are checked
        // against the clock, not against stored preferences.
        PinLockListener mPinLockListener = new PinLockListener() {

            @Override
            public void onComplete(String pin) {
                // The pin is the current time in 12h or 24h form
                currentTime = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
                currentTimes = new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date());
                // With the time at 21:07, both "2107" and "0907" pass. At 09:07 both forms are
                // "0907", so only that entry passes.
                if (pin.equals(currentTimes) || pin.equals(currentTime)) {
                    setPin2(pin);
                } else {
                    checkPin2(pin);
                }
            }

            @Override
            public void onEmpty() {
                Log.d("TAG::", "Pin empty");
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                Log.d("TAG::", "Pin changed, new length " + pinLength + " with intermediate pin " + intermediatePin);
            }
        };
        // The four-digit length matches the HHmm and hhmm strings, so a complete entry always has
        // the same length as the time strings.
        mTimeLockView.attachIndicatorDots(mIndicatorDots);
        mTimeLockView.setPinLockListener(mPinLockListener);
        mTimeLockView.setPinLength(4);
        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FIXED);

        // Back removes only the time overlay and leaves the voice lock in place.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                windowManagerClockLock.removeView(viewClockLock);
            }
        });

    }

    /**
     * Called after the time check has matched. It removes the voice overlay, then the time
     * overlay, and ends the task. The recovery marker only decides whether RESULT_OK is set first.
     */
    public void setPin2(String pin) {
        SharedPreferences prefs = getSharedPreferences("PREFSS", MODE_PRIVATE);
        String RecoveryClick = prefs.getString("RecoveryClick", "");
        // With the "RecoveryClick" marker set, the overlays are removed without checking the entry
        // again.
        if (RecoveryClick.equals("RecoveryClick")) {
            windowManager.removeView(view);
            windowManagerClockLock.removeView(viewClockLock);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            }
        } else {
            // Checks again against the time strings that onComplete has just refreshed, so a value
            // that matched there also matches here.
            if (pin.equals(currentTimes) || pin.equals(currentTime)) {
                setResult(Activity.RESULT_OK);
                windowManager.removeView(view);
                windowManagerClockLock.removeView(viewClockLock);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }
            } else {
                // The same decaying shake as shakePin, applied to the time keypad instead of the
                // PIN keypad.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mTimeLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
                animator.start();
                textView.setText(getString(R.string.pinlock_wrongpin));
                mTimeLockView.resetPinLockView();

            }
        }
    }

    /**
     * Called by the time listener when the entry matched neither time form. It compares against
     * the same refreshed strings again and shows the wrong-PIN feedback when they differ.
     */
    public void checkPin2(String pin) {
            // On a match this only sets RESULT_OK and ends the task; unlike setPin2, it does not
            // remove any overlay view.
            if (pin.equals(currentTimes) || pin.equals(currentTime)) {
                setResult(Activity.RESULT_OK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }
            } else {
                // A wrong time entry vibrates for 500 ms, shakes the keypad, shows the wrong-PIN
                // text and clears the entry.
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(500);
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(mTimeLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
                animator.start();
                textView.setText(getString(R.string.pinlock_wrongpin));
                mTimeLockView.resetPinLockView();
            }
    }

    /**
     * Maps the stored theme index to one of eleven voice layouts, indices 0 to 10. With no stored
     * theme the default -1 applies, and any value outside 0–10 also returns null.
     */
    public View setVoiceThemePos() {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        // -1 is the default when no theme has been saved, and it falls through to the null return.
        int position = sharedPreferences.getInt("Theme", -1);
        Log.d("position", position + "");
        switch (position) {
            case 0:
                return LayoutInflater.from(context).inflate(R.layout.candy_theme_voice, null);
            case 1:
                return LayoutInflater.from(context).inflate(R.layout.holloween_theme_voice, null);
            case 2:
                return LayoutInflater.from(context).inflate(R.layout.honey_theme_voice, null);
            case 3:
                return LayoutInflater.from(context).inflate(R.layout.jungle_theme_voice, null);
            case 4:
                return LayoutInflater.from(context).inflate(R.layout.love_theme_voice, null);
            case 5:
                return LayoutInflater.from(context).inflate(R.layout.neon_theme_voice, null);
            case 6:
                return LayoutInflater.from(context).inflate(R.layout.orange_theme_voice, null);
            case 7:
                return LayoutInflater.from(context).inflate(R.layout.rainbow_theme_voice, null);
            case 8:
                return LayoutInflater.from(context).inflate(R.layout.scifi_theme_voice, null);
            case 9:
                return LayoutInflater.from(context).inflate(R.layout.snow_theme_voice, null);
            case 10:
                return LayoutInflater.from(context).inflate(R.layout.space_theme_voice, null);
        }
        // null tells onCreate to inflate the default voice layout.
        return null;
    }

    /**
     * Maps the same "Theme" index to the PIN layouts. The PIN lock and the time lock both use it,
     * and null makes each caller fall back to its own default layout.
     */
    public View setPinThemePos() {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);

        switch (sharedPreferences.getInt("Theme", -1)) {
            case 0: {
                return LayoutInflater.from(context).inflate(R.layout.candy_theme_pin, null);
            }
            case 1: {
                return LayoutInflater.from(context).inflate(R.layout.holloween_theme_pin, null);
            }
            case 2: {
                return LayoutInflater.from(context).inflate(R.layout.honey_theme_pin, null);
            }
            case 3: {
                return LayoutInflater.from(context).inflate(R.layout.jungle_theme_pin, null);
            }

            case 4: {
                return LayoutInflater.from(context).inflate(R.layout.love_theme_pin, null);
            }

            case 5: {
                return LayoutInflater.from(context).inflate(R.layout.neon_theme_pin, null);
            }

            case 6: {
                return LayoutInflater.from(context).inflate(R.layout.orange_theme_pin, null);
            }

            case 7: {
                return LayoutInflater.from(context).inflate(R.layout.rainbow_theme_pin, null);
            }

            case 8: {
                return LayoutInflater.from(context).inflate(R.layout.scifi_theme_pin, null);
            }


            case 9: {
                return LayoutInflater.from(context).inflate(R.layout.snow_theme_pin, null);
            }

            case 10: {
                return LayoutInflater.from(context).inflate(R.layout.space_theme_pin, null);
            }
        }
        return null;
    }

    /**
     * Maps the same "Theme" index to the pattern layouts. null makes setPattern use the default
     * pattern layout.
     */
    public View setPatternThemePos() {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        switch (sharedPreferences.getInt("Theme", -1)) {
            case 0: {
                return LayoutInflater.from(context).inflate(R.layout.candy_theme_pattern, null);
            }
            case 1: {
                return LayoutInflater.from(context).inflate(R.layout.holloween_theme_pattern, null);
            }
            case 2: {
                return LayoutInflater.from(context).inflate(R.layout.honey_theme_pattern, null);
            }
            case 3: {
                return LayoutInflater.from(context).inflate(R.layout.jungle_theme_pattern, null);
            }
            case 4: {
                return LayoutInflater.from(context).inflate(R.layout.love_theme_pattern, null);
            }
            case 5: {
                return LayoutInflater.from(context).inflate(R.layout.neon_theme_pattern, null);
            }
            case 6: {
                return LayoutInflater.from(context).inflate(R.layout.orange_theme_pattern, null);
            }
            case 7: {
                return LayoutInflater.from(context).inflate(R.layout.rainbow_theme_pattern, null);
            }
            case 8: {
                return LayoutInflater.from(context).inflate(R.layout.scifi_theme_pattern, null);
            }
            case 9: {
                return LayoutInflater.from(context).inflate(R.layout.snow_theme_pattern, null);
            }
            case 10: {
                return LayoutInflater.from(context).inflate(R.layout.space_theme_pattern, null);
            }
        }
        return null;
    }

    /**
     * Opens the pattern overlay when a pattern is stored. As in setPin, the checkPin write and the
     * receiver registration happen even when no pattern exists.
     */
    public void setPattern() {
        SharedPreferences prefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putInt("checkPin", 0);
        editor.apply();

        LockReceiver mScreenOffReceiver = new LockReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_SCREEN_ON);
        iFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenOffReceiver, iFilter);

        SharedPreferences prefsd2 = getSharedPreferences("PATTERN", MODE_PRIVATE);
        String restoredText2 = prefsd2.getString("password", "");
        // An empty stored pattern means no overlay is shown.
        if (!restoredText2.equals("")) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flagpatternLock = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                flagpatternLock = WindowManager.LayoutParams.TYPE_PHONE;
            }
            windowManagerPatternLock = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            layoutParamsPatternLock = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    flagpatternLock,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);

            // A themed pattern layout is used when a theme index is stored. Otherwise the default
            // pattern layout is inflated.
            viewPatternLock = setPatternThemePos();
            if (viewPatternLock == null) {
                try {
                    viewPatternLock = LayoutInflater.from(this).inflate(R.layout.activity_pattern_password, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            windowManagerPatternLock.addView(viewPatternLock, layoutParamsPatternLock);
            mPatternLockView = viewPatternLock.findViewById(R.id.lock_view_circle);
            textPassword = viewPatternLock.findViewById(R.id.textPassword);
            ImageView back = viewPatternLock.findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);


            textPassword.setText("Draw Your Pattern");

            // The stored pattern is read once, when the overlay opens. A pattern saved later is
            // not seen by this overlay.
            SharedPreferences patternPrefs = getSharedPreferences("PATTERN", MODE_PRIVATE);
            patternPassword = patternPrefs.getString("password", "");
            // Runs when the user finishes drawing. It compares the drawn pattern's string with the
            // stored one and then either shows wrong-pattern feedback or unlocks.
            mPatternLockView.setCallBack(new PatternLockView.CallBack() {
                @Override
                public int onFinish(PatternLockView.Password password) {
                    SharedPreferences prefs = getSharedPreferences("PREFSS", MODE_PRIVATE);
                    String RecoveryClick = prefs.getString("RecoveryClick", "");
                    // The stored pattern keeps its "Password{ ... }" wrapper
                    if (!password.string.equals(patternPassword.replace("Password{ ", "").replace(" }", ""))) {
                        Toasty.error(context, "Wrong Password", Toast.LENGTH_SHORT).show();
                        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            v.vibrate(500);
                        }

                        ObjectAnimator animator = ObjectAnimator.ofFloat(mPatternLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000);
                        animator.start();
                        textPassword.setText("Wrong Password");
                    } else {
                        // With the recovery marker set, both overlays are removed directly and the
                        // task ends.
                        if (RecoveryClick.equals("RecoveryClick")) {
                            windowManager.removeView(view);
                            windowManagerPatternLock.removeView(viewPatternLock);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                finishAndRemoveTask();
                            }
                        } else {
                            try {
                                // The normal branch removes the voice overlay with
                                // removeViewImmediate and only when both the view and its manager
                                // exist. Any exception is logged, and the task is then not ended.
                                if (view != null && windowManager != null) {
                                    windowManager.removeViewImmediate(view);
                                    windowManagerPatternLock.removeView(viewPatternLock);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        finishAndRemoveTask();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The callback returns 0 on every path.
                    return 0;
                }
            });
            // Back removes only the pattern overlay and leaves the voice lock in place.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windowManagerPatternLock.removeView(viewPatternLock);
                }
            });
        }

    }

    /**
     * Receives the speech recognizer's callbacks for one listening pass. Most of them only log,
     * and onResults does the voice-password check and the unlock.
     */
    public class speechRecognitionListenerJosh implements RecognitionListener {

        private speechRecognitionListenerJosh() {
        }

        /**
         * The only callback that changes state before a result arrives: it marks that speech has
         * started.
         */
        @Override
        public void onBeginningOfSpeech() {
            // Speech starts
            mIslistening = true;

            Log.e("checkData", "big");

        }

        @Override
        public void onBufferReceived(byte[] buffer) {

            Log.e("checkData", "buff");
        }

        @Override
        public void onEndOfSpeech() {
            Log.e("checkData", "endspe");

        }

        /**
         * Any recognition error only restores the mic button, so the user can tap to try again.
         */
        @Override
        public void onError(int errorCode) {

            Log.e("checkData", "error");

            animation_view_plus.setVisibility(View.GONE);
            iv_mic.setVisibility(View.VISIBLE);


        }

        @Override
        public void onEvent(int eventType, Bundle params) {

            Log.e("checkData", "event");

        }

        /**
         * Reads partial results under the "EXTRA_PARTIAL_RECOGNITION" key and only logs the first
         * one.
         */
        @Override
        public void onPartialResults(Bundle partialResults) {
            ArrayList<String> mResults = partialResults
                    .getStringArrayList("EXTRA_PARTIAL_RECOGNITION");
            if (mResults != null && mResults.size() > 0) {
                Log.e("checkData", mResults.get(0) + "");
            }

        }

        @Override
        public void onReadyForSpeech(Bundle params) {

            Log.e("checkData", "ready");


        }

        /**
         * Takes the recognizer's top match and compares it with the voice password stored in
         * "PREFS". It unlocks on an exact match and otherwise shows a two-second hint.
         */
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> mResults = results
                    .getStringArrayList(
                            SpeechRecognizer.RESULTS_RECOGNITION);
            // An empty or missing result list does nothing, and the animation keeps running until
            // another callback arrives.
            if (mResults != null && mResults.size() > 0) {
                Log.e("checkData", "res-----");
                animation_view_plus.setVisibility(View.GONE);
                iv_mic.setVisibility(View.VISIBLE);

                SharedPreferences prefs = getSharedPreferences("PREFSS", MODE_PRIVATE);
                String RecoveryClick = prefs.getString("RecoveryClick", "");

                // The recognized text is shown whether or not it matches.
                tv_Speech_to_text.setText(mResults.get(0));
                Log.i("Text:", "result received");
                SharedPreferences prefsvoice = getSharedPreferences("PREFS", MODE_PRIVATE);
                txtVoice = prefsvoice.getString("VoicePassword", "");
                Log.i("voice", "voice password loaded");
                // The comparison uses case-sensitive equals. If "open sesame" was saved and the
                // recognizer returns "Open sesame", the check fails.
                if (!txtVoice.equals(mResults.get(0))) {
                    animation_view_plus.setVisibility(View.GONE);
                    iv_mic.setVisibility(View.VISIBLE);

                    Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        v.vibrate(500);
                    }

                    tvToast.setVisibility(View.VISIBLE);

                    // The hint is hidden again after 2000 ms by a Handler on the calling thread's
                    // looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvToast.setVisibility(View.GONE);
                        }
                    }, 2000);

                } else {
                    // With the recovery marker set, only the voice overlay is removed before the
                    // task ends.
                    if (RecoveryClick.equals("RecoveryClick")) {
                        animation_view_plus.setVisibility(View.GONE);
                        iv_mic.setVisibility(View.VISIBLE);
                        windowManager.removeView(view);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        }
                    } else {
                        animation_view_plus.setVisibility(View.GONE);
                        iv_mic.setVisibility(View.VISIBLE);

                        // The voice overlay is removed before either branch below, so nothing is
                        // left on screen when the task ends.
                        windowManager.removeView(view);
                        // When the launching intent set "setVoiceLockCheck" to 1, LockService is
                        // started before the task ends.
                        if (checkVoiceLock == 1) {
                            startService(new Intent(context, LockService.class));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                finishAndRemoveTask();
                            }
                        } else {
                            // Otherwise it writes checkPin = 0 and registers another screen on/off
                            // receiver, the same way the secondary lock screens do.
                            SharedPreferences myPrefs = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                            Editor editor = myPrefs.edit();
                            editor.putInt("checkPin", 0);
                            editor.apply();

                            LockReceiver mScreenOffReceiver = new LockReceiver();
                            IntentFilter iFilter = new IntentFilter();
                            iFilter.addAction(Intent.ACTION_SCREEN_ON);
                            iFilter.addAction(Intent.ACTION_SCREEN_OFF);
                            registerReceiver(mScreenOffReceiver, iFilter);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                finishAndRemoveTask();
                            }

                        }
                        // finishAndRemoveTask runs again here whichever branch ran above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        }
                        // The success toast is shown after the task has been asked to finish.
                        Toasty.success(context, "Password Match", Toast.LENGTH_SHORT).show();
                    }
                }


            }


        }

        /**
         * Input level changes are only logged.
         */
        @Override
        public void onRmsChanged(float rmsdB) {

            Log.e("checkData", "rms");

        }
    }
}
