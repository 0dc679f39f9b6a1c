/*
 * Shows a full-screen system overlay that asks the user to speak a stored voice password, and
 * offers other unlock routes: a PIN, a pattern, the current clock time, or a recovery answer, each
 * stacked on top as a further overlay. onCreate inflates a theme-dependent layout, adds it through
 * WindowManager and wires its buttons in initDefine. Each route compares the input with values
 * kept in SharedPreferences. On a match it removes its own overlay and the base one, then opens
 * SecurityQuestionActivity when the "PREFSS" RecoveryClick flag is set, or AlternativeActivity
 * otherwise. Overlay views and their WindowManagers are kept in fields so that back buttons and
 * success handlers remove the same views they added, and the interstitial ad preloaded in onCreate
 * is shown on success when ready.
 */
package com.almefen.photo.lockscreen.Activity.voicelock;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.reginald.patternlockview.PatternLockView;
import com.almefen.photo.lockscreen.Activity.Activity.AlternativeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.SecurityQuestionActivity;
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
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class SetVoiceLockActivity extends BaseActivity {

    @SuppressLint("StaticFieldLeak")
    public  static TextView tv_Speech_to_text;
    /**
     * Within this class it is only ever set, to true, in the listener's onBeginningOfSpeech.
     */
    public static boolean mIslistening = false;
    WindowManager.LayoutParams layoutParams;
    /**
     * Kept across taps so setIv_mic can destroy the previous recognizer before creating a new one,
     * which leaves at most one instance owned by this field.
     */
    private static SpeechRecognizer mSpeechRecognizer;
    /**
     * Replaced with a fresh listener on every mic tap and attached to the recognizer created in
     * the same call.
     */
    private static speechRecognitionListenerJosh speechReconListener;
    LinearLayout Save;
    String patternPassword;
    EditText editPassword;
    WindowManager.LayoutParams layoutParamsPinLock, layoutParamsForgot, layoutParamsClockLock;
    int flagpinLock;
    int flagpatternLock;
    int flagForgot;
    private PinLockView mPinLockView;
    private TextView textView;
    int flagClock;
    private PinLockView mTimeLockView;
    /**
     * 24-hour "HHmm" form of the time, captured at construction and recomputed in the time-lock
     * onComplete before any comparison; at 14:05 it is "1405".
     */
    String currentTime = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
    /**
     * 12-hour "hhmm" form of the same clock reading, so at 14:05 it is "0205"; the time lock
     * accepts either form.
     */
    String currentTimes = new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date());

    PatternLockView mPatternLockView;
    public static String txtData;
    @SuppressLint("StaticFieldLeak")
    public static TextView setDate, setTime;
    TextView textPassword;
    @SuppressLint("StaticFieldLeak")
    public static TextView forgetPassword;

    LottieAnimationView animation_view_plus;
    /**
     * Store and key for the PIN hash; initDefine and setPin read the same store through the
     * literal names "pinLock" and "pin", so these values and those literals must stay identical.
     */
    private static final String PREFERENCES = "pinLock";
    private static final String KEY_PIN = "pin";
    public static ImageButton pin;
    public static ImageButton pattern;
    public static ImageButton time;
    public static ImageView iv_mic;
    WindowManager.LayoutParams layoutParamsPatternLock;
    View view;
    public WindowManager windowManagerForgot, windowManagerPinLock, windowManager;
    private WindowManager windowManagerClockLock, windowManagerPatternLock;
    View viewForgot, viewPinLock, viewPatternLock, viewClockLock;
    String txtAnswer;
    /**
     * Questions offered in the recovery spinner; the chosen item is not read, so only the typed
     * answer decides the recovery check.
     */
    String question[] = new String[]{"Where were you born?", "What is the name of your BFF?",
            "What is name of your first school?", "What was your childhood nickname?"};

    /**
     * First entry of the two-step PIN-setting flow; an empty string means no first entry has been
     * captured yet.
     */
    private String mFirstPin = "";
    /**
     * When true, a completed PIN is treated as a new PIN to confirm rather than one to check
     * against the stored hash.
     */
    public boolean mSetPin = false;
    RelativeLayout main;

    Context context;

    public static RelativeLayout patterndesign;
    public static RelativeLayout pindesign;
    public static RelativeLayout timedesign;
    private InterstitialAd interstitialAd;
    /**
     * checkVoiceLock comes from the "setVoiceLockCheck" extra, and a value of 1 makes a voice
     * match start LockService; flag holds the overlay window type chosen in onCreate.
     */
    int checkVoiceLock = 0, flag;
    /**
     * Stored voice password, reloaded from preferences on every recognition result before
     * comparing.
     */
    public static String txtVoice;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout ladView;


    /**
     * Builds the base overlay, wires it, then preloads ads. initDefine looks up children of view,
     * so it has to run after the view is inflated and added. The interstitial must exist before
     * any success handler runs, because those handlers call isAdLoaded on it without a null check.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Hides the status bar for the activity window that sits under the overlay.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = SetVoiceLockActivity.this;

        // Defaults to 0 when the extra is absent, which sends a voice match down the
        // finishAffinity branch instead of starting LockService.
        checkVoiceLock = getIntent().getIntExtra("setVoiceLockCheck", 0);

        // Marks "checkPin" as 1 while this screen is up; every alternative route and the
        // voice-match path write 0 back before continuing.
        SharedPreferences myPre = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPre.edit();
        editor.putInt("checkPin", 1);
        editor.apply();

        // TYPE_APPLICATION_OVERLAY is required from Android O onward, where TYPE_PHONE is no
        // longer allowed for app overlays; older releases keep TYPE_PHONE.
        flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Full-width, full-height overlay with a translucent pixel format, so themed layouts can
        // show transparency over whatever is underneath.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, flag, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

        // Returns a themed layout for stored theme indices 0 to 10 and null otherwise, in which
        // case the default voice layout is inflated.
        view = setVoiceThemePos();
        try {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.activity_set_voice_lock_password, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Adding a window of this type needs the draw-over-other-apps permission, and the view
        // must be non-null here because the fallback inflate sits inside the try.
        windowManager.addView(view, layoutParams);

        main = view.findViewById(R.id.main);

        initDefine();

        // Initializes the ads SDK before loadInterstitialAd creates an InterstitialAd with this
        // activity as its context.
        AudienceNetworkAds.initialize(this);

        loadInterstitialAd();
    }


    /**
     * Binds the overlay's widgets into the static fields, fills in the date and time labels,
     * attaches the click handlers, and hides each alternative unlock row whose credential has not
     * been stored.
     */
    private void initDefine() {
        // Lottie animation that takes the mic icon's place while the recognizer is listening.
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
        // Pattern gives a short weekday, a two-digit day and a standalone short month name, using
        // the default locale because none is passed.
        String date = new SimpleDateFormat("E, dd LLL").format(new Date());
        setDate.setText(date);

        setTime = view.findViewById(R.id.setTime);
        // 12-hour clock with an AM/PM marker, so a 14:05 reading shows as "02:05 PM"; it is set
        // once here and does not tick.
        String timeText = new SimpleDateFormat("hh:mm aaa").format(new Date());
        setTime.setText(timeText);

        // Each button opens its own overlay on top of this one; the handlers share the window
        // fields declared above.
        iv_mic.setOnClickListener(v -> setIv_mic());
        pin.setOnClickListener(v -> setPin());
        pattern.setOnClickListener(v -> setPattern());
        time.setOnClickListener(v -> setCTime());
        forgetPassword.setOnClickListener(v -> setForgetPassword());


        // The PIN row is shown only when a PIN hash has been stored; an empty string means no PIN
        // exists.
        String passwpin = getSharedPreferences("pinLock", MODE_PRIVATE).getString("pin", "");
        if (passwpin.equals("")) {
            pindesign.setVisibility(View.GONE);
        } else {
            pindesign.setVisibility(View.VISIBLE);
        }

        // Same visibility rule for the pattern row, keyed on the stored pattern string.
        String passwpattern = getSharedPreferences("PATTERN", MODE_PRIVATE).getString("password", "");
        if (passwpattern.equals("")) {
            patterndesign.setVisibility(View.GONE);
        } else {
            patterndesign.setVisibility(View.VISIBLE);
        }

        // The time option is shown when either the 24-hour or the 12-hour entry is non-empty; only
        // their presence matters, since the lock itself compares against the live clock.
        SharedPreferences myPref = getSharedPreferences("CurrentTime", MODE_PRIVATE);
        String formate24Time = myPref.getString("24Format", "");
        String formate12Time = myPref.getString("12Format", "");

        if (!formate24Time.equals("")) {
            timedesign.setVisibility(View.VISIBLE);
        } else if (!formate12Time.equals("")) {
            timedesign.setVisibility(View.VISIBLE);
        } else {
            timedesign.setVisibility(View.GONE);
        }

    }

    /**
     * Re-checks the same time preferences at tap time. When neither is set, the time button is
     * made non-clickable and no overlay opens; otherwise the clock-lock overlay is shown.
     */
    public void setCTime() {

        SharedPreferences myPref = getSharedPreferences("CurrentTime", MODE_PRIVATE);
        String formate24Time = myPref.getString("24Format", "");
        String formate12Time = myPref.getString("12Format", "");

        if (!formate24Time.equals("")) {
            time.setClickable(true);
            setCurrentTimePass();
        } else if (!formate12Time.equals("")) {
            time.setClickable(true);
            setCurrentTimePass();
        } else {
            time.setClickable(false);
        }

    }

    /**
     * Swaps the mic icon for the animation and starts a new recognition session; the listener's
     * onResults and onError swap them back.
     */
    public void setIv_mic() {
        animation_view_plus.setVisibility(View.VISIBLE);
        iv_mic.setVisibility(View.GONE);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Asks for US English, free-form dictation and a single result, so onResults only ever
        // compares the recognizer's top guess.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        // Releases the previous recognizer before replacing it, so repeated taps do not leave
        // older instances still holding the microphone.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        mSpeechRecognizer = SpeechRecognizer
                .createSpeechRecognizer(this);

        speechReconListener = new speechRecognitionListenerJosh();
        mSpeechRecognizer.setRecognitionListener(speechReconListener);
        mSpeechRecognizer.startListening(intent);

    }

    /**
     * Opens the recovery overlay, where the typed answer is compared with the "password" value in
     * "mypref". A match removes both the base overlay and this one and finishes the activity, and
     * the back arrow removes only the recovery overlay.
     */
    public void setForgetPassword() {

        // Same preamble as the other unlock routes: "checkPin" goes back to 0, and a new
        // LockReceiver is registered for screen on and off; each call registers another receiver
        // instance.
        SharedPreferences myPre = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPre.edit();
        editor.putInt("checkPin", 0);
        editor.apply();
        LockReceiver lockReceiver = new LockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(lockReceiver, filter);

        // Window type is chosen exactly as in onCreate, so the recovery overlay stacks above the
        // base overlay.
        flagForgot = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowManagerForgot = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParamsForgot = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, flagForgot, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

        // Inflated with a null root because the layout params come from addView rather than from a
        // parent.
        viewForgot = LayoutInflater.from(context).inflate(R.layout.activity_forget_password, null);
        windowManagerForgot.addView(viewForgot, layoutParamsForgot);


        editPassword = viewForgot.findViewById(R.id.editPassword);
        Save = viewForgot.findViewById(R.id.save);


        AdView adView;
        // Banner ad with the id from resources, placed into the recovery layout's banner
        // container.
        adView = new AdView(this, getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = viewForgot.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // inflateAd reads viewForgot, which has just been assigned, so the native ad can only be
        // placed into this overlay after the call above.
        loadNativeAd();


        // Initial read of the recovery answer; the Save handler reads it again before comparing.
        SharedPreferences prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        txtAnswer = prefs.getString("password", "");


        Spinner spinner = viewForgot.findViewById(R.id.RecoveryPassword);
        // Selection callbacks are empty, so whichever question is picked has no effect on the
        // check.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Spinner items come from the question array, with a custom row layout and the platform
        // dropdown layout.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, question);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);

        Log.d("GetPassword:", "recovery password loaded");

        // Runs the receiver preamble again, then compares the typed text with the stored answer.
        Save.setOnClickListener(v -> {


            SharedPreferences myPre1 = context.getSharedPreferences("MyPref", MODE_PRIVATE);
            SharedPreferences.Editor editor1 = myPre1.edit();
            editor1.putInt("checkPin", 0);
            editor1.apply();
            LockReceiver lockReceiver1 = new LockReceiver();
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction(Intent.ACTION_SCREEN_ON);
            filter1.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(lockReceiver1, filter1);

            String txtpassword = editPassword.getText().toString();
            SharedPreferences prefs1 = getSharedPreferences("mypref", Context.MODE_PRIVATE);
            // Re-read at click time, so an answer saved after the overlay opened is the one
            // compared.
            txtAnswer = prefs1.getString("password", "");

            // Plain case-sensitive String equality: a stored answer "Paris" does not match the
            // typed text "paris".
            if (txtAnswer.equals(txtpassword)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // The try keeps a failed removal, for example a view that is no longer
                    // attached, from skipping finish().
                    try {
                        windowManager.removeView(view);
                        windowManagerForgot.removeView(viewForgot);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    finish();
                }
            } else {
                // On a mismatch the overlay stays up with the typed text intact, so the user can
                // retry.
                Toasty.error(getApplicationContext(), "No Match Found", Toast.LENGTH_LONG).show();
            }

        });

        ImageView back = viewForgot.findViewById(R.id.back);
        // Removes only the recovery overlay, which leaves the voice overlay underneath active.
        back.setOnClickListener(v -> windowManagerForgot.removeView(viewForgot));
    }

    /**
     * Requests a native ad using the id from resources. The listener places it into the recovery
     * overlay once it loads, and the other callbacks only log.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.nativeid));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e("ContentValues", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("ContentValues", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("ContentValues", "Native ad is loaded and ready to be displayed!");
                // Ignores callbacks for an ad that is not the one currently held in the field, so
                // a stale load cannot inflate into the layout.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("ContentValues", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("ContentValues", "Native ad impression logged!");
            }
        };

        // The listener travels inside the load config, so it is bound to this single load request.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Renders the loaded native ad into the recovery overlay: it inflates the custom row, adds the
     * ad-choices view, fills in the text fields, and registers the media, icon and clickable views
     * with the ad.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Drops any earlier view binding for this ad before new views are registered for
        // interaction.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = viewForgot.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(SetVoiceLockActivity.this);
        // Inflate the Ad view.
        ladView = (LinearLayout) inflater.inflate(R.layout.custom_native_ad_layout, nativeAdLayout, false);
        // The row was inflated with attachToRoot false, so it has to be added to the container
        // explicitly.
        nativeAdLayout.addView(ladView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = viewForgot.findViewById(R.id.ad_choices_container);
        // The ad-choices container is cleared first, so inflating again replaces the options view
        // instead of stacking a second copy.
        AdOptionsView adOptionsView = new AdOptionsView(SetVoiceLockActivity.this, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = ladView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = ladView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = ladView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = ladView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = ladView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = ladView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = ladView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are registered as click targets; the body
        // and social text stay inert.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                ladView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Runs the receiver preamble, then opens the PIN overlay only when a PIN hash is stored.
     * Completed four-digit entries go to setPinLock in setting mode, or to checkPinLock otherwise.
     */
    public void setPin() {

        SharedPreferences myPre = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPre.edit();
        editor.putInt("checkPin", 0);
        editor.apply();
        LockReceiver lockReceiver = new LockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(lockReceiver, filter);

        // Same store and key as PREFERENCES and KEY_PIN; an empty value means no PIN, and then
        // nothing opens.
        String passwpin = getSharedPreferences("pinLock", MODE_PRIVATE).getString("pin", "");
        if (!passwpin.equals("")) {


            pindesign.setVisibility(View.VISIBLE);

            // Window type chosen as in onCreate, so this overlay sits above the voice overlay.
            flagpinLock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            windowManagerPinLock = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            layoutParamsPinLock = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, flagpinLock, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

            // Themed PIN layout for theme indices 0 to 10, or the default PIN layout when
            // setPinThemePos returns null.
            viewPinLock = setPinThemePos();
            try {
                if (viewPinLock == null) {
                    viewPinLock = LayoutInflater.from(context).inflate(R.layout.activity_pin_lock, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Added before the lookups below, which all search inside viewPinLock.
            windowManagerPinLock.addView(viewPinLock, layoutParamsPinLock);

            textView = viewPinLock.findViewById(R.id.textView);
            mPinLockView = viewPinLock.findViewById(R.id.pin_lock_view);
            ImageView back = viewPinLock.findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);

            // Initializes the ads SDK again before creating the banner for this overlay.
            AudienceNetworkAds.initialize(this);
            AdView adView = new AdView(this, this.getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = viewPinLock.findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();

            IndicatorDots mIndicatorDots = viewPinLock.findViewById(R.id.indicator_dots);

            // The "set_pin" extra switches into setting mode, as does an empty stored hash;
            // setting mode also changes the title through changeLayoutForSetPinLock.
            mSetPin = getIntent().getBooleanExtra("set_pin", false);

            if (mSetPin) {
                changeLayoutForSetPinLock();
            } else if (getPinLockFromSharedPreferences().equals("")) {
                changeLayoutForSetPinLock();
                mSetPin = true;
            }

            // onComplete receives the finished entry and routes it by mSetPin; the other two
            // callbacks only log.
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

            mPinLockView.attachIndicatorDots(mIndicatorDots);
            mPinLockView.setPinLockListener(mPinLockListener);
            // A length of 4 means onComplete fires after the fourth digit, so both setPinLock and
            // checkPinLock receive four-digit strings.
            mPinLockView.setPinLength(4);
            mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FIXED);

            // Applies an optional custom font to the title, taken from the launching intent.
            checkForPinLock();

            // Removes only the PIN overlay, returning the user to the voice screen.
            back.setOnClickListener(v -> windowManagerPinLock.removeView(viewPinLock));
        }
    }

    /**
     * Reads the "textFont" extra, when present, as an asset path and applies it to the PIN title.
     */
    private void checkForPinLock() {
        Intent intent = getIntent();
        if (intent.hasExtra("textFont")) {
            String textFont = intent.getStringExtra("textFont");
            setTextPinLock(textFont);
        }
    }

    /**
     * A missing or unreadable font asset throws inside createFromAsset; the catch logs it and
     * leaves the current typeface in place.
     */
    private void setTextPinLock(String textFont) {
        try {
            textView.setTypeface(Typeface.createFromAsset(getAssets(), textFont));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores only the SHA-256 form produced by Utils.sha256, so checkPinLock must hash an entry
     * before comparing.
     */
    private void writePinLockToSharedPreferences(String pin) {
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(KEY_PIN, Utils.sha256(pin))
                .apply();
    }

    /**
     * Returns the stored hash, or an empty string when no PIN has been saved.
     */
    private String getPinLockFromSharedPreferences() {
        return getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_PIN, "");
    }

    /**
     * Two-step confirmation. If the first entry is "1234", it is held and the prompt changes; a
     * second "1234" saves the hash, sets RESULT_OK and finishes. A second "1243" shakes the
     * keypad, shows the retry text and clears the held entry, so the next entry starts over.
     */
    public void setPinLock(String pin) {

        if (mFirstPin.equals("")) {
            mFirstPin = pin;
            Log.d("pass", "first pin entered");
            textView.setText(getString(R.string.pinlock_secondPin));
            // Clears the dots so the confirmation entry starts from zero digits.
            mPinLockView.resetPinLockView();
        } else {
            if (pin.equals(mFirstPin)) {
                writePinLockToSharedPreferences(pin);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                shakePin();
                textView.setText(getString(R.string.pinlock_tryagain));
                mPinLockView.resetPinLockView();
                // Clearing the held entry sends the next completion back into the first-entry
                // branch.
                mFirstPin = "";
            }
        }
    }

    /**
     * Hashes the entry and compares it with the stored hash. With RecoveryClick set and a match,
     * the flow goes to the security questions; a plain match goes to AlternativeActivity and ends
     * the task. A wrong PIN falls through both checks and shakes the keypad, even when
     * RecoveryClick is set.
     */
    public void checkPinLock(String pin) {

        String reco = getSharedPreferences("PREFSS", MODE_PRIVATE).getString("RecoveryClick", "");

        // Both conditions must hold; a wrong PIN with the flag set drops into the else branch,
        // fails the second comparison too, and takes the shake path.
        if (reco.equals("RecoveryClick") && Utils.sha256(pin).equals(getPinLockFromSharedPreferences())) {
            windowManagerPinLock.removeView(viewPinLock);
            windowManager.removeView(view);
            // interstitialAd is non-null here because onCreate already called loadInterstitialAd,
            // which creates it.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                loadInterstitialAd();
            }
            startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
        } else {
            if (Utils.sha256(pin).equals(getPinLockFromSharedPreferences())) {

                setResult(Activity.RESULT_OK);
                windowManagerPinLock.removeView(viewPinLock);
                windowManager.removeView(view);
                Intent intent = new Intent(SetVoiceLockActivity.this, AlternativeActivity.class);
                // CLEAR_TOP brings an existing AlternativeActivity forward, closing activities
                // above it in the task instead of creating a duplicate.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finishAndRemoveTask exists only from Lollipop onward, so older releases leave
                // the task in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }

            } else {
                // Wrong entry: shake, show the wrong-PIN text and clear the dots for another try.
                shakePin();
                textView.setText(getString(R.string.pinlock_wrongpin));
                mPinLockView.resetPinLockView();
            }
        }
    }

    private void shakePin() {
        // Moves the keypad horizontally through offsets of 25, 15 and 6 pixels each way, ending at
        // 0 over one second, which reads as a damped shake.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPinLockView, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(1000);
        animator.start();
    }

    /**
     * Swaps the PIN title to the "set PIN" prompt; textView must already be bound from
     * viewPinLock.
     */
    private void changeLayoutForSetPinLock() {
        textView.setText(getString(R.string.pinlock_settitle));
    }

    /**
     * Runs the receiver preamble, then opens the pattern overlay only when a pattern is stored. A
     * drawn pattern that matches goes to the security questions or to AlternativeActivity,
     * depending on the RecoveryClick flag.
     */
    public void setPattern() {

        SharedPreferences myPre = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPre.edit();
        editor.putInt("checkPin", 0);
        editor.apply();
        LockReceiver lockReceiver = new LockReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction(Intent.ACTION_SCREEN_ON);
        filter2.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(lockReceiver, filter2);

        // An empty stored pattern means none is set, and the overlay is not shown.
        String passwpattern = getSharedPreferences("PATTERN", MODE_PRIVATE).getString("password", "");
        if (!passwpattern.equals("")) {

            flagpatternLock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            windowManagerPatternLock = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            layoutParamsPatternLock = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, flagpatternLock, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

            // Themed pattern layout for theme indices 0 to 10, or the default pattern layout when
            // none applies.
            viewPatternLock = setPatternThemePos();
            try {
                if (viewPatternLock == null) {
                    viewPatternLock = LayoutInflater.from(context).inflate(R.layout.activity_pattern_password, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The banner goes into the layout before the layout is added to the window; both steps
            // touch only viewPatternLock.
            AudienceNetworkAds.initialize(this);
            AdView adView = new AdView(this, this.getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = viewPatternLock.findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();

            windowManagerPatternLock.addView(viewPatternLock, layoutParamsPatternLock);

            mPatternLockView = viewPatternLock.findViewById(R.id.lock_view_circle);
            textPassword = viewPatternLock.findViewById(R.id.textPassword);
            ImageView back = viewPatternLock.findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);


            textPassword.setText("Draw Your Pattern");

            // Loaded once when the overlay opens, so every attempt in this overlay compares
            // against the same value.
            patternPassword = getSharedPreferences("PATTERN", MODE_PRIVATE).getString("password", "");
            Log.d("pass", "pattern loaded");

            // Called by the pattern view with the drawn password after each attempt.
            mPatternLockView.setCallBack(password -> {

                String reco = getSharedPreferences("PREFSS", MODE_PRIVATE).getString("RecoveryClick", "");
                // Strips the "Password{ " prefix and the " }" suffix from the stored form, so a
                // value stored as Password{ X } compares as X against password.string.
                if (!password.string.equals(patternPassword.replace("Password{ ", "").replace(" }", ""))) {
                    Toasty.error(context, "Wrong Password", Toast.LENGTH_SHORT).show();

                } else {

                    // Recovery flow: removes both overlays, shows or reloads the interstitial,
                    // then opens the security questions.
                    if (reco.equals("RecoveryClick")) {

                        windowManager.removeView(view);
                        windowManagerPatternLock.removeView(viewPatternLock);
                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            loadInterstitialAd();
                        }
                        startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));


                    } else {

                        // The null checks and the try keep a missing window manager or a detached
                        // view from crashing the callback; in that case nothing further happens.
                        try {
                            if (view != null) {
                                if (windowManager != null) {
                                    windowManager.removeView(view);
                                    windowManagerPatternLock.removeView(viewPatternLock);
                                    if (interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        loadInterstitialAd();
                                    }
                                    // Same exit as a correct PIN: AlternativeActivity with
                                    // CLEAR_TOP, then the task is ended on Lollipop and later.
                                    Intent intent = new Intent(SetVoiceLockActivity.this, AlternativeActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        finishAndRemoveTask();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

                // Every path through the callback returns 0 to the pattern view.
                return 0;
            });

            mPatternLockView.setOnNodeTouchListener(index -> Log.d("EnterPinActivity", "node " + index + " has touched!"));
            // Removes only the pattern overlay and keeps the voice overlay in place.
            back.setOnClickListener(v -> windowManagerPatternLock.removeView(viewPatternLock));
        }
    }

    /**
     * Time lock. It runs the receiver preamble, then shows a four-digit keypad where the current
     * time, in 12-hour or 24-hour form, unlocks. Matches go to setPin2 and misses go to checkPin2.
     */
    @SuppressLint("SetTextI18n")
    private void setCurrentTimePass() {

        SharedPreferences myPre = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPre.edit();
        editor.putInt("checkPin", 0);
        editor.apply();
        LockReceiver lockReceiver = new LockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(lockReceiver, filter);

        flagClock = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowManagerClockLock = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParamsClockLock = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, flagClock, WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);

        // Uses the themed PIN layouts, falling back to the time-password layout only when no theme
        // applies; every layout used here must provide textView, back, pin_lock_view,
        // indicator_dots and banner_container.
        viewClockLock = setPinThemePos();
        try {
            if (viewClockLock == null) {
                viewClockLock = LayoutInflater.from(context).inflate(R.layout.activity_set_current_time_password, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Added before the view lookups below, which all search inside viewClockLock.
        windowManagerClockLock.addView(viewClockLock, layoutParamsClockLock);

        textView = viewClockLock.findViewById(R.id.textView);
        ImageView back = viewClockLock.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        mTimeLockView = viewClockLock.findViewById(R.id.pin_lock_view);

        AudienceNetworkAds.initialize(this);
        // This overlay uses the 90-pixel banner size instead of the 50-pixel size used elsewhere.
        AdView adView = new AdView(this, this.getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = viewClockLock.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        IndicatorDots mIndicatorDots = viewClockLock.findViewById(R.id.indicator_dots);

        PinLockListener mPinLockListener = new PinLockListener() {


            @Override
            public void onComplete(String pin) {
                // Recomputed on each completion, so an entry compares against the clock at submit
                // time rather than when the overlay opened.
                currentTime = new SimpleDateFormat("HHmm", Locale.getDefault()).format(new Date());
                currentTimes = new SimpleDateFormat("hhmm", Locale.getDefault()).format(new Date());
                // At 14:05 both "1405" and "0205" match and go to setPin2; "1406" goes to
                // checkPin2.
                if (currentTimes.equals(pin) || currentTime.equals(pin)) {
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

        mTimeLockView.attachIndicatorDots(mIndicatorDots);
        mTimeLockView.setPinLockListener(mPinLockListener);
        // Four digits line up with the "HHmm" and "hhmm" formats.
        mTimeLockView.setPinLength(4);
        mIndicatorDots.setIndicatorType(IndicatorDots.IndicatorType.FIXED);


        // Removes only the time overlay.
        back.setOnClickListener(v -> windowManagerClockLock.removeView(viewClockLock));


    }

    /**
     * Reached from the time keypad only after a match. With RecoveryClick set, the flow goes
     * straight to the security questions; otherwise the comparison is repeated, and the overlays
     * are removed before AlternativeActivity opens.
     */
    public void setPin2(String pin) {

        // The recovery flag is checked before the time comparison, so in recovery mode no second
        // comparison is made.
        String reco = getSharedPreferences("PREFSS", MODE_PRIVATE).getString("RecoveryClick", "");
        if (reco.equals("RecoveryClick")) {
            windowManager.removeView(view);
            windowManagerClockLock.removeView(viewClockLock);
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                loadInterstitialAd();
            }
            startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
        } else {

            // Uses the same field values set in onComplete, so an entry that matched there matches
            // here too.
            if (pin.equals(currentTimes) || pin.equals(currentTime)) {
                setResult(Activity.RESULT_OK);
                windowManager.removeView(view);
                windowManagerClockLock.removeView(viewClockLock);
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    loadInterstitialAd();
                }
                // Launched without CLEAR_TOP, unlike the PIN and pattern success paths.
                startActivity(new Intent(getApplicationContext(), AlternativeActivity.class));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAndRemoveTask();
                }
            } else {
                shakePin();
                textView.setText(getString(R.string.pinlock_wrongpin));
                mTimeLockView.resetPinLockView();
            }
        }
    }

    /**
     * Reached from the time keypad only after a miss, and nothing changes the time fields in
     * between. The comparison therefore fails again, and the else branch shakes, shows the
     * wrong-PIN text and clears the keypad.
     */
    public void checkPin2(String pin) {

        if (pin.equals(currentTimes) || pin.equals(currentTime)) {
            setResult(Activity.RESULT_OK);
            // In the matching branch, AlternativeActivity starts only when the interstitial is
            // already loaded; otherwise a reload is requested before the task ends.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), AlternativeActivity.class));
            } else {
                loadInterstitialAd();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            }
        } else {
            shakePin();
            textView.setText(getString(R.string.pinlock_wrongpin));
            mTimeLockView.resetPinLockView();
        }
    }

    /**
     * Maps the stored "Theme" index from "PREFS", defaulting to -1, onto one of eleven voice
     * layouts for indices 0 to 10. Any other value returns null, and onCreate then uses the
     * default voice layout.
     */
    public View setVoiceThemePos() {
        SharedPreferences myPre = getSharedPreferences("PREFS", MODE_PRIVATE);
        int position = myPre.getInt("Theme", -1);
        Log.d("position", position + "");

        if (position == 0) {
            return LayoutInflater.from(context).inflate(R.layout.candy_theme_voice, null);
        } else if (position == 1) {
            return LayoutInflater.from(context).inflate(R.layout.holloween_theme_voice, null);
        } else if (position == 2) {
            return LayoutInflater.from(context).inflate(R.layout.honey_theme_voice, null);
        } else if (position == 3) {
            return LayoutInflater.from(context).inflate(R.layout.jungle_theme_voice, null);
        } else if (position == 4) {
            return LayoutInflater.from(context).inflate(R.layout.love_theme_voice, null);
        } else if (position == 5) {
            return LayoutInflater.from(context).inflate(R.layout.neon_theme_voice, null);
        } else if (position == 6) {
            return LayoutInflater.from(context).inflate(R.layout.orange_theme_voice, null);
        } else if (position == 7) {
            return LayoutInflater.from(context).inflate(R.layout.rainbow_theme_voice, null);
        } else if (position == 8) {
            return LayoutInflater.from(context).inflate(R.layout.scifi_theme_voice, null);
        } else if (position == 9) {
            return LayoutInflater.from(context).inflate(R.layout.snow_theme_voice, null);
        } else if (position == 10) {
            return LayoutInflater.from(context).inflate(R.layout.space_theme_voice, null);
        }

        // Null is the signal that callers use to choose their fallback layout.
        return null;
    }

    /**
     * Same index-to-theme mapping as setVoiceThemePos, but with PIN-keypad layouts; it serves both
     * the PIN overlay and the time overlay, so the index order must match across all three theme
     * methods.
     */
    public View setPinThemePos() {
        SharedPreferences myPre = getSharedPreferences("PREFS", MODE_PRIVATE);
        int position = myPre.getInt("Theme", -1);

        if (position == 0) {
            return LayoutInflater.from(context).inflate(R.layout.candy_theme_pin, null);
        } else if (position == 1) {
            return LayoutInflater.from(context).inflate(R.layout.holloween_theme_pin, null);
        } else if (position == 2) {
            return LayoutInflater.from(context).inflate(R.layout.honey_theme_pin, null);
        } else if (position == 3) {
            return LayoutInflater.from(context).inflate(R.layout.jungle_theme_pin, null);
        } else if (position == 4) {
            return LayoutInflater.from(context).inflate(R.layout.love_theme_pin, null);
        } else if (position == 5) {
            return LayoutInflater.from(context).inflate(R.layout.neon_theme_pin, null);
        } else if (position == 6) {
            return LayoutInflater.from(context).inflate(R.layout.orange_theme_pin, null);
        } else if (position == 7) {
            return LayoutInflater.from(context).inflate(R.layout.rainbow_theme_pin, null);
        } else if (position == 8) {
            return LayoutInflater.from(context).inflate(R.layout.scifi_theme_pin, null);
        } else if (position == 9) {
            return LayoutInflater.from(context).inflate(R.layout.snow_theme_pin, null);
        } else if (position == 10) {
            return LayoutInflater.from(context).inflate(R.layout.space_theme_pin, null);
        }
        return null;
    }

    /**
     * Same index mapping again, returning the pattern-grid layout for each theme, or null outside
     * 0 to 10.
     */
    public View setPatternThemePos() {
        SharedPreferences myPre = getSharedPreferences("PREFS", MODE_PRIVATE);
        int position = myPre.getInt("Theme", -1);

        if (position == 0) {
            return LayoutInflater.from(context).inflate(R.layout.candy_theme_pattern, null);
        } else if (position == 1) {
            return LayoutInflater.from(context).inflate(R.layout.holloween_theme_pattern, null);
        } else if (position == 2) {
            return LayoutInflater.from(context).inflate(R.layout.honey_theme_pattern, null);
        } else if (position == 3) {
            return LayoutInflater.from(context).inflate(R.layout.jungle_theme_pattern, null);
        } else if (position == 4) {
            return LayoutInflater.from(context).inflate(R.layout.love_theme_pattern, null);
        } else if (position == 5) {
            return LayoutInflater.from(context).inflate(R.layout.neon_theme_pattern, null);
        } else if (position == 6) {
            return LayoutInflater.from(context).inflate(R.layout.orange_theme_pattern, null);
        } else if (position == 7) {
            return LayoutInflater.from(context).inflate(R.layout.rainbow_theme_pattern, null);
        } else if (position == 8) {
            return LayoutInflater.from(context).inflate(R.layout.scifi_theme_pattern, null);
        } else if (position == 9) {
            return LayoutInflater.from(context).inflate(R.layout.snow_theme_pattern, null);
        } else if (position == 10) {
            return LayoutInflater.from(context).inflate(R.layout.space_theme_pattern, null);
        }
        return null;
    }

    /**
     * Inner class so the callbacks can reach the overlay fields, the preferences and the
     * activity's finish and start methods directly.
     */
    public class speechRecognitionListenerJosh implements RecognitionListener {

        /**
         * Private, so instances are created only from within this activity, which setIv_mic does
         * once per tap.
         */
        private speechRecognitionListenerJosh() {
        }

        @Override
        public void onBeginningOfSpeech() {
            // The only place in this class that sets the listening flag.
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
         * Restores the mic icon so the user can tap again; the error code is not shown or logged.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onError(int error) {

            animation_view_plus.setVisibility(View.GONE);
            iv_mic.setVisibility(View.VISIBLE);

        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.e("checkData", "event");

        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            // Partial results are only logged, and the recognition intent built in setIv_mic does
            // not request them.
            ArrayList<String> matches = partialResults.getStringArrayList("EXTRA_PARTIAL_RECOGNITION");

            if (matches != null && matches.size() > 0) {
                String word = matches.get(0);
                Log.e("checkData", "" + word);
            }

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.e("checkData", "ready");

        }

        /**
         * Compares the top recognized phrase with the stored voice password. With RecoveryClick
         * set, a match goes to the security questions; otherwise it either starts LockService and
         * AlternativeActivity, or runs the receiver preamble and finishes, depending on
         * checkVoiceLock.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onResults(Bundle results) {

            ArrayList<String> matches = results
                    .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            // A null or empty result list leaves the animation showing, because the icon swap-back
            // happens only inside this block.
            if (matches != null && matches.size() > 0) {
                String word = matches.get(0);
                Log.e("checkData", "res-----" + word);

                animation_view_plus.setVisibility(View.GONE);
                iv_mic.setVisibility(View.VISIBLE);

                // Read before comparing, so the recovery choice reflects the flag at result time.
                String reco = getSharedPreferences("PREFSS", MODE_PRIVATE).getString("RecoveryClick", "");

                tv_Speech_to_text.setText(word);
                Log.i("Text:", matches.get(0) + "");
                // Reloaded on every result, so a newly saved voice password takes effect without
                // reopening the screen.
                txtVoice = getSharedPreferences("PREFS", MODE_PRIVATE).getString("VoicePassword", "");
                Log.i("voice", "voice password loaded");
                // Exact, case-sensitive match: a stored "open sesame" against a recognized "Open
                // sesame" counts as a miss.
                if (txtVoice.equals(matches.get(0))) {
                    if (reco.equals("RecoveryClick")) {
                        animation_view_plus.setVisibility(View.GONE);
                        iv_mic.setVisibility(View.VISIBLE);

                        windowManager.removeView(view);

                        if (interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                        } else {
                            loadInterstitialAd();
                        }
                        startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));

                    } else {

                        animation_view_plus.setVisibility(View.GONE);
                        iv_mic.setVisibility(View.VISIBLE);
                        // The base overlay is removed before either branch, so both the service
                        // path and the finish path begin with the screen uncovered.
                        windowManager.removeView(view);

                        // A value of 1 from the launching intent starts LockService before opening
                        // AlternativeActivity.
                        if (checkVoiceLock == 1) {
                            startService(new Intent(context, LockService.class));
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                loadInterstitialAd();
                            }
                            startActivity(new Intent(getApplicationContext(), AlternativeActivity.class));

                        } else {

                            // Same receiver preamble as the alternative routes, run here before
                            // all activities in the affinity are finished.
                            SharedPreferences myPre = context.getSharedPreferences("MyPref", MODE_PRIVATE);
                            SharedPreferences.Editor editor = myPre.edit();
                            editor.putInt("checkPin", 0);
                            editor.apply();
                            LockReceiver lockReceiver = new LockReceiver();
                            IntentFilter filter2 = new IntentFilter();
                            filter2.addAction(Intent.ACTION_SCREEN_ON);
                            filter2.addAction(Intent.ACTION_SCREEN_OFF);
                            registerReceiver(lockReceiver, filter2);

                            finishAffinity();
                        }
                        // Runs after either branch, ending the task on Lollipop and later; the
                        // finishAffinity call that follows closes any remaining activities in this
                        // affinity.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAndRemoveTask();
                        }
                        finishAffinity();
                        Toasty.success(context, "Password Match", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    // Mismatch: restore the mic and report it, leaving the overlay in place for
                    // another attempt.
                    animation_view_plus.setVisibility(View.GONE);
                    iv_mic.setVisibility(View.VISIBLE);
                    Toasty.error(context, "No Match Found", Toast.LENGTH_SHORT).show();


                }

            }

        }

        @Override
        public void onRmsChanged(float rmsdB) {

            Log.e("checkData", "rms");
        }

    }


    /**
     * Creates the interstitial once and starts a load only when none is ready. The listener
     * reloads after the ad is displayed and after it is dismissed, so the next success path can
     * find a loaded ad.
     */
    private void loadInterstitialAd() {

        // Initializing again is harmless for the SDK and makes sure it is ready, even when this is
        // reached from a success path.
        AudienceNetworkAds.initialize(this);

        // The same instance is reused, so every isAdLoaded check in the success handlers refers to
        // the ad loaded here.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstrialid));
        }

        // Skips a new request while an ad is already waiting to be shown.
        if (!interstitialAd.isAdLoaded()) {
            // Only the display and dismiss callbacks act; errors, loads, clicks and impressions
            // are ignored.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    interstitialAd.loadAd();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Load a new interstitial ad
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }

    }


}
