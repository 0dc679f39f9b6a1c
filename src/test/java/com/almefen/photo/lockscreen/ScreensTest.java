/*
 * Builds each of thirteen activities through the full Robolectric lifecycle for every stored Theme
 * value from -1 to 10, twelve passes in all, and passes as long as nothing throws. In each pass it
 * also creates the lock screen, takes its newest WindowManager overlay, and checks that clicking
 * each of four options on that view adds exactly one more overlay. The saved PIN hash, pattern and
 * time format are written once before the loop and stay across passes; only the theme changes.
 */
package com.almefen.photo.lockscreen;

import static com.almefen.photo.lockscreen.TestSupport.overlays;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static com.almefen.photo.lockscreen.TestSupport.topOverlay;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.almefen.photo.lockscreen.Activity.Activity.AlternativeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.HomeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.Preview_Activity;
import com.almefen.photo.lockscreen.Activity.Activity.ScreenLockActivity;
import com.almefen.photo.lockscreen.Activity.Activity.SecurityQuestionActivity;
import com.almefen.photo.lockscreen.Activity.Activity.Setting_Activity;
import com.almefen.photo.lockscreen.Activity.Activity.ThemesActivity;
import com.almefen.photo.lockscreen.Activity.currenttime.CurrentTimeActivity;
import com.almefen.photo.lockscreen.Activity.currenttime.SetCurrentTimeActivity;
import com.almefen.photo.lockscreen.Activity.patternlock.ConfirmPatternActivity;
import com.almefen.photo.lockscreen.Activity.patternlock.CreatePatternActivity;
import com.almefen.photo.lockscreen.Activity.patternlock.InputPatternActivity;
import com.almefen.photo.lockscreen.Activity.pinlock.PinLockActivity;
import com.almefen.photo.lockscreen.Activity.pinlock.Utils;
import com.almefen.photo.lockscreen.Activity.voicelock.SetVoiceLockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Every screen opens with the default theme (-1) and with each of the eleven themes. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static final Class<?>[] SCREENS = {HomeActivity.class, Preview_Activity.class,
            Setting_Activity.class, ThemesActivity.class, SecurityQuestionActivity.class,
            AlternativeActivity.class, SetVoiceLockActivity.class, PinLockActivity.class,
            CreatePatternActivity.class, ConfirmPatternActivity.class, InputPatternActivity.class,
            CurrentTimeActivity.class, SetCurrentTimeActivity.class};

    @Test
    @SuppressWarnings("unchecked")
    public void everyScreenOpensInEveryTheme() {
        // Written once, before any screen exists, so every screen in every pass finds the same
        // saved PIN hash, pattern and 12-hour format.
        put("pinLock", "pin", Utils.sha256("1234"));
        // This is the text that the PatternLockView stub's Password.toString gives for nodes 0, 1,
        // 2.
        put("PATTERN", "password", "Password{ 0,1,2 }");
        put("CurrentTime", "12Format", "hhmm");
        for (int theme = -1; theme <= 10; theme++) {
            put("PREFS", "Theme", theme);
            for (Class<?> screen : SCREENS) {
                // setup runs create, start, postCreate, resume and visible; the cast is needed
                // because buildActivity takes a Class of an Activity subclass.
                Robolectric.buildActivity((Class<Activity>) screen).setup();
            }
            // Only create runs before topOverlay, which throws an index error if no overlay has
            // been added yet, so the view captured is the newest one right after create.
            ActivityController<ScreenLockActivity> lock = Robolectric.buildActivity(ScreenLockActivity.class).create();
            View screen = topOverlay();
            lock.start().postCreate(null).resume().visible();
            for (int option : new int[]{R.id.pin, R.id.pattern, R.id.time, R.id.ForgetPassword}) {
                // Counted afresh before each click because overlays pile up; with 2 present, a
                // click must leave 3.
                int before = overlays().size();
                screen.findViewById(option).performClick();
                assertEquals("theme " + theme, before + 1, overlays().size());
            }
        }
    }
}
