/*
 * Runs the app's home screen: it asks for the draw-over-apps permission, shows a banner ad and
 * keeps one reusable interstitial ad, turns the lock service on or off from stored preference
 * flags, and sends icon taps to the screens that set up each lock type. onClick first requires all
 * three runtime permissions through askPermissions, then either navigates directly or stores a
 * choice in check and calls NextScreen, which dispatches to the set* methods. Almost every
 * navigation happens only when interstitialAd is loaded: the ad is shown and the next activity
 * started together, otherwise the tap just calls loadInterstitialAd and the user has to tap again.
 * State is shared through the preference files "PREFS", "mypref", "PATTERN", "pinLock",
 * "CurrentTime", "MyPref" and "PREFSS".
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.almefen.photo.lockscreen.Activity.currenttime.CurrentTimeActivity;
import com.almefen.photo.lockscreen.Activity.currenttime.SetCurrentTimeActivity;
import com.almefen.photo.lockscreen.Activity.eu_consent_Class;
import com.almefen.photo.lockscreen.Activity.patternlock.CreatePatternActivity;
import com.almefen.photo.lockscreen.Activity.patternlock.InputPatternActivity;
import com.almefen.photo.lockscreen.Activity.pinlock.PinLockActivity;
import com.almefen.photo.lockscreen.Activity.voicelock.SetVoiceLockActivity;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;
import com.almefen.photo.lockscreen.Sevices.LockReceiver;
import com.almefen.photo.lockscreen.Sevices.LockService;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity implements View.OnClickListener {


    ImageView iv_settings, iv_theme, iv_pattern_lock, iv_pin_lock, iv_voice_lock,
            iv_service_status, iv_preview;

    /**
     * Request code for the overlay settings screen; onActivityResult matches it to decide whether
     * the permission sheet can be dismissed.
     */
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 2323;

    BottomSheetDialog bottomSheetDialog;
    /**
     * Choice made by onClick ("voice", "pin", "pattern" or "current") and read by NextScreen to
     * pick the destination.
     */
    String check;
    TextView btn_timerlock;
    ConnectivityManager connectivityManager;

    /**
     * Stays true until the first system permission request is made; while it is true,
     * checkPermission treats any missing permission as still requestable, so the first tap asks
     * the system instead of pointing to app settings.
     */
    Boolean isFirst = true;
    /**
     * Recomputed on every askPermissions call; set by checkPermission when a missing permission
     * can no longer be requested through the system dialog.
     */
    Boolean isRationale;
    String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    private InterstitialAd interstitialAd;
    private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag is set before setContentView so the layout is inflated without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        bottomSheetDialog = new BottomSheetDialog(HomeActivity.this);
        // Overlay permission exists only from API 23; on older versions no sheet is shown. The
        // sheet cannot be cancelled, so it stays until onActivityResult sees the permission
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {

                bottomSheetDialog.setCancelable(false);
                bottomSheetDialog.setContentView(R.layout.overlay_permission);
                bottomSheetDialog.show();

                // The yes button lives in the sheet's overlay_permission layout, so it is looked
                // up on the dialog, not the activity.
                Button button = bottomSheetDialog.findViewById(R.id.yes);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeActivity.this.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + HomeActivity.this.getPackageName())), HomeActivity.ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                    }
                });
            }
        }

        // The audience network SDK is initialised before any ad view is built; loadInterstitialAd
        // repeats this call on each use.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(this, getResources().getString(R.string.bannerid), AdSize.BANNER_HEIGHT_90);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
        adView.loadAd();
        // Must run in onCreate: every click handler reads interstitialAd without a null check, and
        // loadInterstitialAd() is what creates it.
        loadInterstitialAd();

        connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        iv_settings = findViewById(R.id.iv_settings);
        iv_preview = findViewById(R.id.iv_preview);
        iv_theme = findViewById(R.id.iv_theme);
        iv_pattern_lock = findViewById(R.id.iv_pattern_lock);
        iv_pin_lock = findViewById(R.id.iv_pin_lock);
        iv_voice_lock = findViewById(R.id.iv_voice_lock);
        btn_timerlock = findViewById(R.id.btn_timerlock);
        iv_service_status = findViewById(R.id.iv_service_status);

        //sp for service on off image change on start up
        SharedPreferences preferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        boolean isServiceRunning = preferences.getBoolean("LockService", false);
        if (isServiceRunning) {
            iv_service_status.setBackgroundResource(R.drawable.ic_service_on);
            iv_service_status.setTag("ON");
        } else {
            iv_service_status.setBackgroundResource(R.drawable.ic_service_off);
            iv_service_status.setTag("OFF");
        }

        // Toggling is allowed only when checkclick is 1 and at least one alternative lock exists:
        // a pattern password other than the "0" default, a non-empty pin, or a non-empty 12Format
        // time. Because && binds tighter than ||, checkclick applies to all three. Example:
        // checkclick 1, no pattern, pin "1234" gives true.
        iv_service_status.setOnClickListener((view) -> {
            SharedPreferences pref = getSharedPreferences("PREFS", MODE_PRIVATE);
            SharedPreferences.Editor editor_pref = pref.edit();

            int checkclick = getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("checkclick", 0);
            SharedPreferences PatternAlter = getSharedPreferences("PATTERN", Context.MODE_PRIVATE);
            SharedPreferences PinAlter = getSharedPreferences("pinLock", Context.MODE_PRIVATE);
            SharedPreferences TimeAlter = getSharedPreferences("CurrentTime", Context.MODE_PRIVATE);


            if (checkclick == 1 && !PatternAlter.getString("password", "0").equals("0") ||
                    checkclick == 1 && !PinAlter.getString("pin", "").equals("")||
                    checkclick == 1 && !TimeAlter.getString("12Format", "").equals("")) {
                // Switching on saves LockService true, resets checkPin in "MyPref" to 0, registers
                // a LockReceiver for screen on and off on this activity, and starts LockService.
                if (iv_service_status.getTag().equals("OFF")) {
                    iv_service_status.setTag("ON");
                    iv_service_status.setBackgroundResource(R.drawable.ic_service_on);

                    editor_pref.putBoolean("LockService", true);
                    editor_pref.apply();

                    SharedPreferences pref2 = getSharedPreferences("MyPref", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = pref2.edit();
                    editor2.putInt("checkPin", 0);
                    editor2.apply();

                    final BroadcastReceiver mReceiver = new LockReceiver();
                    final IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_SCREEN_ON);
                    filter.addAction(Intent.ACTION_SCREEN_OFF);
                    registerReceiver(mReceiver, filter);

                    startService(new Intent(this, LockService.class));
                    Toasty.success(this, "Service On", Toast.LENGTH_LONG, true).show();
                } else {
                    iv_service_status.setTag("OFF");
                    iv_service_status.setBackgroundResource(R.drawable.ic_service_off);
                    stopService(new Intent(getApplicationContext(), LockService.class));
                    editor_pref.putBoolean("LockService", false);
                    editor_pref.apply();
                    Toasty.success(this, "Service Off", Toast.LENGTH_LONG, true).show();
                }
            } else {
                // Messages are tried in order: voice password missing first, then missing pattern,
                // pin or 12Format time. Whatever the message, the icon is forced back to OFF.
                if (checkclick != 1) {
                    Toasty.success(this, "First Set The Voice Password...", Toast.LENGTH_LONG, true).show();
                } else if(PatternAlter.getString("password", "LockService").equals("LockService")){
                    Toasty.success(this, "Set Alternative Password...", Toast.LENGTH_LONG, true).show();

                }else if(PinAlter.getString("pin","").equals("")){
                    Toasty.success(this, "Set Alternative Password...", Toast.LENGTH_LONG, true).show();
                }else if(TimeAlter.getString("12Format","").equals("")){
                    Toasty.success(this, "Set Alternative Password...", Toast.LENGTH_LONG, true).show();
                }
                iv_service_status.setBackgroundResource(R.drawable.ic_service_off);
                iv_service_status.setTag("OFF");
            }
        });

        iv_voice_lock.setOnClickListener(this);
        iv_pin_lock.setOnClickListener(this);
        iv_pattern_lock.setOnClickListener(this);
        iv_theme.setOnClickListener(this);
        iv_preview.setOnClickListener(this);
        iv_settings.setOnClickListener(this);
        btn_timerlock.setOnClickListener(this);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sheet closes only if the permission is now granted; if the user came back without
        // granting it, the sheet stays and yes can be tapped again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {
            if (Settings.canDrawOverlays(this)) {
                bottomSheetDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing below runs unless all three permissions are already granted, so a first tap
        // usually just triggers the permission request and the user taps again.
        if (askPermissions(true)) {

            if (v == iv_voice_lock) {
                check = "voice";

                // Both branches of the isOnline check call NextScreen, so connectivity does not
                // change what happens.
                if (!eu_consent_Class.isOnline(HomeActivity.this)) {
                    NextScreen();
                } else {
                    NextScreen();
                }

            } else if (v == iv_pin_lock) {
                check = "pin";

                if (!eu_consent_Class.isOnline(HomeActivity.this)) {
                    NextScreen();
                } else {
                    NextScreen();
                }
            } else if (v == iv_pattern_lock) {
                check = "pattern";

                if (!eu_consent_Class.isOnline(HomeActivity.this)) {
                    NextScreen();
                } else {
                    NextScreen();
                }
            } else if (v == iv_theme) {
                // Theme, preview and settings open directly instead of through NextScreen, and
                // only when an interstitial is ready; otherwise the tap only starts a load.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    startActivity(new Intent(HomeActivity.this, ThemesActivity.class));
                } else {
                    loadInterstitialAd();
                }
            } else if (v == iv_preview) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    Intent intent = new Intent(HomeActivity.this, Preview_Activity.class);
                    // Passes "opening_flow" as the string "true", not a boolean.
                    intent.putExtra("opening_flow", "true");
                    startActivity(intent);
                } else {
                    loadInterstitialAd();
                }
            } else if (v == iv_settings) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    startActivity(new Intent(getApplicationContext(), Setting_Activity.class));
                } else {
                    loadInterstitialAd();
                }
            } else if (v == btn_timerlock) {
                check = "current";

                if (!eu_consent_Class.isOnline(HomeActivity.this)) {
                    NextScreen();
                } else {
                    NextScreen();
                }
            }
        }
    }

    /**
     * Returns true only when all three permissions are already granted. Every other path returns
     * false, possibly after showing a dialog (request true) or a system request.
     */
    public Boolean askPermissions(boolean request) {
        // Reset first so a value left by an earlier call cannot send this call to the settings
        // dialog.
        isRationale = false;
        List<String> permissionNames = new ArrayList<>();
        List<String> missingPermissions = new ArrayList<>();

        // Each checkPermission call appends to missingPermissions and may set isRationale;
        // permissionNames collects readable names in parallel.
        if (!checkPermission(missingPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionNames.add("Write External Storage");
        }
        if (!checkPermission(missingPermissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionNames.add("Read External Storage");
        }
        if (!checkPermission(missingPermissions, Manifest.permission.RECORD_AUDIO)) {
            permissionNames.add("Record Audio");
        }

        // Example: first tap with only RECORD_AUDIO missing. isFirst is true, so isRationale stays
        // false and the list has one entry; the system request runs, isFirst becomes false and
        // false is returned. If a later call finds RECORD_AUDIO still missing and no rationale is
        // offered, isRationale is true and the settings dialog is shown instead.
        if (missingPermissions.size() <= 0 || this.isRationale) {
            if (this.isRationale) {
                if (request) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this, R.style.MyAlertDialogStyle);
                    builder.setTitle("Permission Alert").setMessage("You need to grant permissions manually. Go to permission and grant all permissions.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", HomeActivity.this.getPackageName(), null));
                            // Request code 123 is not matched in onActivityResult, so returning
                            // from app settings changes nothing until the next tap.
                            HomeActivity.this.startActivityForResult(intent, 123);
                        }
                    }).show();
                }
            } else {
                return true;
            }
        } else if (request) {
            // Request code 11 is passed with only the permissions still missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(HomeActivity.this, missingPermissions.toArray(new String[missingPermissions.size()]), 11);
            }
            isFirst = false;
        }

        return false;
    }

    /**
     * Returns true when the permission is granted or can still be requested (first request, or a
     * rationale would be shown); returns false and sets isRationale only when it is missing and
     * neither holds. A missing permission is added to the list in both cases.
     */
    private boolean checkPermission(List<String> list, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        list.add(permission);
        if (this.isFirst || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            return true;
        }
        this.isRationale = true;
        return false;
    }

    /**
     * The voice password in "PREFS" gates pin, pattern and current-time setup: when it is empty
     * those choices only show a toast.
     */
    private void NextScreen() {
        SharedPreferences sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        String pass = sharedPreferences.getString("VoicePassword", "");

        if ("back".equals(check)) {
            onBackPressed();
        } else if ("voice".equals(check)) {

            int checkclick = getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("checkclick", 0);
            // checkclick 1 goes to setVoice; any other value opens SecurityQuestionActivity, also
            // behind the interstitial.
            if (checkclick == 1) {
                setVoice();
            } else {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
                } else {
                    loadInterstitialAd();
                }
            }

        } else if ("pin".equals(check)) {
            if (pass.equals("")) {
                Toasty.info(this, "First Set The Voice Password", Toast.LENGTH_LONG, true).show();
            } else {
                setPin();
            }

        } else if ("pattern".equals(check)) {
            if (pass.equals("")) {
                Toasty.info(this, "First Set The Voice Password", Toast.LENGTH_LONG, true).show();
            } else {
                setPattern();
            }

        } else if ("current".equals(check)) {
            if (pass.equals("")) {
                Toasty.info(this, "First Set The Voice Password", Toast.LENGTH_LONG, true).show();
            } else {
                setCurrentTime();
            }

        } else if ("security".equals(check)) {
            setRecoveryQuestion();
        }
    }

    public void setVoice() {

        // Each set* method except setRecoveryQuestion wipes all of "PREFSS" before choosing a
        // screen; setRecoveryQuestion instead writes RecoveryClick there.
        SharedPreferences pref = getSharedPreferences("PREFSS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();

        SharedPreferences preferences = getSharedPreferences("PREFS", MODE_PRIVATE);
        // No stored voice password opens AlternativeActivity. An existing one opens
        // SetVoiceLockActivity with setVoiceLockCheck = 1.
        if (preferences.getString("VoicePassword", "").equals("")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), AlternativeActivity.class));
            } else {
                loadInterstitialAd();
            }
        } else {

            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                Intent intent = new Intent(getApplicationContext(), SetVoiceLockActivity.class);
                intent.putExtra("setVoiceLockCheck", 1);
                startActivity(intent);
            } else {
                loadInterstitialAd();
            }
        }
    }

    public void setPin() {

        SharedPreferences pref = getSharedPreferences("PREFSS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();

        SharedPreferences sp = getSharedPreferences("pinLock", Context.MODE_PRIVATE);
        // Both branches open PinLockActivity, so whether a pin is stored does not change the
        // destination, only the ad gate applies.
        if (sp.getString("pin", "").equals("")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), PinLockActivity.class));
            } else {
                loadInterstitialAd();
            }
        } else {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), PinLockActivity.class));
            } else {
                loadInterstitialAd();
            }
        }
    }

    /**
     * Every branch opens SecurityQuestionActivity when the ad is loaded, so checkclick and the
     * voice password only affect the log line.
     */
    public void setRecoveryQuestion() {
        int checkclick = getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("checkclick", 0);
        Log.i("check_click:", checkclick + "");
        if (checkclick == 1) {
            SharedPreferences sharedPreferences = getSharedPreferences("PREFS", MODE_PRIVATE);
            String value = sharedPreferences.getString("VoicePassword", "");
            if (value.equals("")) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
                } else {
                    loadInterstitialAd();
                }
            } else {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                    startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
                } else {
                    loadInterstitialAd();
                }
            }
        } else {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
            } else {
                loadInterstitialAd();
            }
        }

        // RecoveryClick is written even when no ad was loaded and no screen opened.
        SharedPreferences preferences = getSharedPreferences("PREFSS", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("RecoveryClick", "RecoveryClick");
        editor.apply();
    }

    public void setCurrentTime() {

        SharedPreferences pref = getSharedPreferences("PREFSS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();

        SharedPreferences sp = getSharedPreferences("CurrentTime", Context.MODE_PRIVATE);
        String value = sp.getString("24Format", "");
        String value2 = sp.getString("12Format", "");

        // Example: 24Format "" and 12Format "" opens CurrentTimeActivity; 24Format "" and 12Format
        // set, or 24Format set, opens SetCurrentTimeActivity. CurrentTimeActivity is reached only
        // when both formats are empty.
        if (!value.equals("")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), SetCurrentTimeActivity.class));
            } else {
                loadInterstitialAd();
            }
        } else if (value2.equals("")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), CurrentTimeActivity.class));
            } else {
                loadInterstitialAd();
            }
        } else {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), SetCurrentTimeActivity.class));
            } else {
                loadInterstitialAd();
            }
        }
    }

    public void setPattern() {
        SharedPreferences pref = getSharedPreferences("PREFSS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();

        SharedPreferences sp = getSharedPreferences("PATTERN", Context.MODE_PRIVATE);
        // An empty stored pattern opens CreatePatternActivity; any stored pattern opens
        // InputPatternActivity.
        if (sp.getString("password", "").equals("")) {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), CreatePatternActivity.class));
            } else {
                loadInterstitialAd();
            }
        } else {
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                startActivity(new Intent(getApplicationContext(), InputPatternActivity.class));
            } else {
                loadInterstitialAd();
            }
        }
    }

    /**
     * Creates the interstitial once and reuses it afterwards. A new load with the listener is
     * started only when no ad is ready, so calling this while an ad is loaded does nothing.
     */
    private void loadInterstitialAd() {

        AudienceNetworkAds.initialize(HomeActivity.this);

        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstrialid));
        }
        if (!interstitialAd.isAdLoaded()) {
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

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity.
        finish();
    }
}
