/*
 * Checks the current-time lock: a keypad that opens when the user types the time shown on the
 * clock. Home's time button opens the 12/24-hour choice when no format is stored, and the time
 * keypad once one is. Each test stores a voice phrase and builds Home in openHome, then reaches
 * the screens through tapTimeButton. The Clock rule supplies time strings, so tests can type a
 * time taken later than the moment the keypad screen opened.
 */
package com.almefen.photo.lockscreen.Activity.currenttime;

import static com.almefen.photo.lockscreen.TestSupport.follow;
import static com.almefen.photo.lockscreen.TestSupport.get;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static com.almefen.photo.lockscreen.TestSupport.tapKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.almefen.photo.lockscreen.Activity.Activity.HomeActivity;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CurrentTimeTest {

    /**
     * Gives each test a clock; later(pattern) supplies the formatted time string to type into a
     * keypad.
     */
    @Rule
    public final TestSupport.Clock clock = new TestSupport.Clock();
    private HomeActivity home;

    /**
     * Runs before every test, so each one starts on a fresh Home with permissions granted and a
     * voice phrase stored.
     */
    @Before
    public void openHome() {
        grantPermissions();
        put("PREFS", "VoicePassword", "open sesame");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps Home's time button and opens the screen it started, checking which one it is. */
    private <T extends Activity> T tapTimeButton(Class<T> expected) {
        home.findViewById(R.id.btn_timerlock).performClick();
        return follow(home, expected);
    }

    @Test
    public void turnsOn24HourLockFromHome() {
        CurrentTimeActivity choose = tapTimeButton(CurrentTimeActivity.class);
        // Choosing 24-hour stores a non-empty pattern under 24Format and empties 12Format, since
        // only one format is kept.
        choose.findViewById(R.id.btn_24_hour).performClick();
        assertFalse(get("CurrentTime", "24Format").isEmpty());
        assertEquals("", get("CurrentTime", "12Format"));
        assertEquals("Current Time Lock Set", ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isFinishing());

        // Once a format is stored, the same button opens the time keypad instead of the choice
        // screen.
        tapTimeButton(SetCurrentTimeActivity.class);
    }

    @Test
    public void changeOpensChoiceAfterRightTimeAndSwitchesTo12Hour() {
        put("CurrentTime", "24Format", "HHmm");
        SetCurrentTimeActivity ask = tapTimeButton(SetCurrentTimeActivity.class);
        // currentTime is the activity's own 24-hour time string, so typing it must be accepted.
        tapKeys(ask.findViewById(R.id.pin_lock_view), ask.currentTime);
        assertTrue(ask.isFinishing());

        CurrentTimeActivity choose = follow(ask, CurrentTimeActivity.class);
        choose.findViewById(R.id.btn_12_hour).performClick();
        assertFalse(get("CurrentTime", "12Format").isEmpty());
        assertEquals("", get("CurrentTime", "24Format"));
    }

    @Test
    public void takesTheTimeWhenTypedNotWhenOpened() {
        put("CurrentTime", "24Format", "HHmm");
        SetCurrentTimeActivity ask = tapTimeButton(SetCurrentTimeActivity.class);
        // The time is taken after the screen opened, so the keypad has to compare with the time
        // when the digits are typed.
        tapKeys(ask.findViewById(R.id.pin_lock_view), clock.later("HHmm"));
        follow(ask, CurrentTimeActivity.class);
    }

    @Test
    public void wrongTimeIsRefusedAndKeypadStartsAfresh() {
        put("CurrentTime", "24Format", "HHmm");
        SetCurrentTimeActivity ask = tapTimeButton(SetCurrentTimeActivity.class);
        // No HHmm value can be 9999, because no hour is 99, so this entry is refused whatever the
        // clock reads.
        tapKeys(ask.findViewById(R.id.pin_lock_view), "9999");
        assertEquals(ask.getString(R.string.pinlock_wrongpin), ((TextView) ask.findViewById(R.id.textView)).getText().toString());
        assertNull(shadowOf(ask).getNextStartedActivity());
        assertFalse(ask.isFinishing());

        tapKeys(ask.findViewById(R.id.pin_lock_view), ask.currentTimes); // the 12-hour form counts too
        follow(ask, CurrentTimeActivity.class);
    }
}
