package com.almefen.photo.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.almefen.photo.lockscreen.Activity.pinlockview.PinLockView;
import com.reginald.patternlockview.PatternLockView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** What the tests do as a user would: grant, tap keys, draw patterns, speak, look at overlays. */
public final class TestSupport {

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The overlay permission and the storage and audio permissions that Home asks for. */
    public static void grantPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    public static void put(String prefs, String key, String value) {
        app().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static void put(String prefs, String key, int value) {
        app().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static String get(String prefs, String key) {
        return app().getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Opens the screen that an activity started last, which must be of the expected class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(expected, started).setup().get();
    }

    /** Lays a view tree out at phone size, so keypads get their keys and pattern views their size. */
    public static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Taps the keypad's keys for each digit of the text. */
    public static void tapKeys(PinLockView keypad, String digits) {
        layout(keypad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                TextView key = (TextView) keypad.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    break;
                }
            }
            idle();
        }
    }

    /** Draws a finger across the given nodes (0..8, row by row) with real touch events. */
    public static void draw(PatternLockView view, int... nodes) {
        layout(view);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(view, time, action, nodes[i]);
        }
        touch(view, time, MotionEvent.ACTION_UP, nodes[nodes.length - 1]);
        idle();
    }

    private static void touch(PatternLockView view, long time, int action, int node) {
        float x = view.getWidth() * (2 * (node % 3) + 1) / 6f;
        float y = view.getHeight() * (2 * (node / 3) + 1) / 6f;
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The speech recognizer last started hears the phrase. */
    public static void say(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(phrase)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        idle();
    }

    /** The views that screens have added over everything through the WindowManager, oldest first. */
    public static List<View> overlays() {
        WindowManager windowManager = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    public static View topOverlay() {
        List<View> views = overlays();
        return views.get(views.size() - 1);
    }

    /** Sets the clock's zone to GMT for a test and puts the machine's zone back after it. */
    public static final class Clock extends ExternalResource {
        private TimeZone zone;

        @Override
        protected void before() {
            zone = TimeZone.getDefault();
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        }

        @Override
        protected void after() {
            TimeZone.setDefault(zone);
        }

        /** Moves the clock on by 5 h 30 min and returns the time then, in the given form. */
        public String later(String form) {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
            return new SimpleDateFormat(form, Locale.getDefault()).format(new Date());
        }
    }
}
