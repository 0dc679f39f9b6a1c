/*
 * Robolectric tests of the lock screen from end to end. Each test starts with lock(), which stores
 * every secret, turns the service on from Home and starts LockService. lock() then sends a
 * screen-off broadcast so LockReceiver opens ScreenLockActivity. Each test works one unlock path
 * on the overlays the lock screen shows. It checks that only the right input removes them and
 * finishes the activity.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import static com.almefen.photo.lockscreen.TestSupport.app;
import static com.almefen.photo.lockscreen.TestSupport.draw;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.idle;
import static com.almefen.photo.lockscreen.TestSupport.overlays;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static com.almefen.photo.lockscreen.TestSupport.say;
import static com.almefen.photo.lockscreen.TestSupport.tapKeys;
import static com.almefen.photo.lockscreen.TestSupport.topOverlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.photo.lockscreen.Activity.pinlock.Utils;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.LockService;
import com.almefen.photo.lockscreen.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ScreenLockActivityTest {

    @Rule
    public final TestSupport.Clock clock = new TestSupport.Clock();
    /**
     * Kept so the last test can destroy the service and so unregister its receiver.
     */
    private ServiceController<LockService> service;
    /**
     * The voice page overlay of the lock screen. The other pages are reached from its buttons and
     * read with topOverlay().
     */
    private View voice;

    /** Everything stored, the switch turned on from Home, the screen goes off: the lock screen opens. */
    private ScreenLockActivity lock() {
        grantPermissions();
        // One stored value for each unlock path: voice phrase, security answer, PIN hash, pattern
        // and the 12-hour time format.
        put("PREFS", "VoicePassword", "open sesame");
        put("mypref", "checkclick", 1);
        put("mypref", "password", "paris");
        put("pinLock", "pin", Utils.sha256("1234"));
        put("PATTERN", "password", "Password{ 0,1,2 }");
        put("CurrentTime", "12Format", "hhmm");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Permissions are granted and checkclick and pin are stored, so this click turns the
        // switch on and starts LockService.
        home.findViewById(R.id.iv_service_status).performClick();
        leave(home);
        // Robolectric only records service starts, so the started intent is run by hand.
        // startCommand registers the screen receiver and resets checkPin.
        service = Robolectric.buildService(LockService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        Intent opened = screenOff();
        assertEquals(ScreenLockActivity.class.getName(), opened.getComponent().getClassName());
        ScreenLockActivity activity = Robolectric.buildActivity(ScreenLockActivity.class, opened).setup().get();
        voice = activity.view;
        assertTrue(overlays().contains(voice));
        return activity;
    }

    /** The user leaves Home; as on a device, what it registered goes with it. */
    private void leave(HomeActivity home) {
        home.finish();
        // Receivers that Home registered through its own base context are removed, so they cannot
        // answer the screen-off broadcast.
        for (ShadowApplication.Wrapper registered : shadowOf(app()).getRegisteredReceivers()) {
            if (registered.context == home.getBaseContext()) {
                home.unregisterReceiver(registered.broadcastReceiver);
            }
        }
    }

    private Intent screenOff() {
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // idle runs the receivers the broadcast reaches.
        idle();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        // Drains the remaining starts so later calls see only new ones.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // Receivers the lock screen registered answer too; one lock screen is enough.
        }
        return opened;
    }

    private void assertUnlocked(ScreenLockActivity activity, View... views) {
        assertFalse(overlays().contains(voice));
        for (View view : views) {
            assertFalse(overlays().contains(view));
        }
        // Unlocking must also finish the activity, not only remove its views.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void voiceUnlocksOnlyWithStoredPhraseAndShowingLockIsNotOpenedTwice() {
        ScreenLockActivity activity = lock();
        // LockReceiver skips while MyPref checkPin is 1. Null here shows that no second lock
        // screen starts while this one is showing.
        assertNull(screenOff());

        voice.findViewById(R.id.iv_mic).performClick();
        // A wrong phrase shows tvToast and keeps the lock in place.
        say("close sesame");
        assertEquals(View.VISIBLE, voice.findViewById(R.id.tvToast).getVisibility());
        assertTrue(overlays().contains(voice));
        assertFalse(activity.isFinishing());

        voice.findViewById(R.id.iv_mic).performClick();
        say("open sesame");
        assertUnlocked(activity);
    }

    @Test
    public void pinUnlocksOnlyWithStoredPin() {
        ScreenLockActivity activity = lock();
        voice.findViewById(R.id.pin).performClick();
        View pin = topOverlay();
        // Wrong digits show the wrong-PIN text. A correct entry must match the stored hash of
        // 1234.
        tapKeys(pin.findViewById(R.id.pin_lock_view), "4321");
        assertEquals(activity.getString(R.string.pinlock_wrongpin), ((TextView) pin.findViewById(R.id.textView)).getText().toString());
        assertFalse(activity.isFinishing());

        tapKeys(pin.findViewById(R.id.pin_lock_view), "1234");
        assertUnlocked(activity, pin);
    }

    @Test
    public void pinIsStillComparedWhileRecoveryFlagIsStored() {
        // Stored before lock() to show that the flag Setting_Activity writes does not switch off
        // the PIN check.
        put("PREFSS", "RecoveryClick", "RecoveryClick");
        ScreenLockActivity activity = lock();
        voice.findViewById(R.id.pin).performClick();
        View pin = topOverlay();
        tapKeys(pin.findViewById(R.id.pin_lock_view), "4321");
        assertTrue(overlays().contains(voice));
        assertFalse(activity.isFinishing());

        tapKeys(pin.findViewById(R.id.pin_lock_view), "1234");
        assertUnlocked(activity, pin);
    }

    @Test
    public void patternUnlocksOnlyWithStoredPattern() {
        ScreenLockActivity activity = lock();
        voice.findViewById(R.id.pattern).performClick();
        View pattern = topOverlay();
        // Cells 0, 3, 6 differ from the stored 0, 1, 2, so this pattern is refused.
        draw(pattern.findViewById(R.id.lock_view_circle), 0, 3, 6);
        assertEquals("Wrong Password", ((TextView) pattern.findViewById(R.id.textPassword)).getText().toString());
        assertFalse(activity.isFinishing());

        draw(pattern.findViewById(R.id.lock_view_circle), 0, 1, 2);
        assertUnlocked(activity, pattern);
    }

    @Test
    public void timeUnlocksOnlyWithCurrentTime() {
        ScreenLockActivity activity = lock();
        voice.findViewById(R.id.time).performClick();
        View time = topOverlay();
        // 9999 is not a valid hour and minute, so it fails in both forms.
        tapKeys(time.findViewById(R.id.pin_lock_view), "9999");
        assertEquals(activity.getString(R.string.pinlock_wrongpin), ((TextView) time.findViewById(R.id.textView)).getText().toString());
        assertFalse(activity.isFinishing());

        // The activity's own 12-hour string matches the stored 12Format choice.
        tapKeys(time.findViewById(R.id.pin_lock_view), activity.currentTimes);
        assertUnlocked(activity, time);
    }

    @Test
    public void timeLockTakesTheTimeWhenTypedNotWhenOpened() {
        ScreenLockActivity activity = lock();
        voice.findViewById(R.id.time).performClick();
        View time = topOverlay();
        // The typed value comes from clock.later. It passes only if the time is read when the
        // fourth digit lands.
        tapKeys(time.findViewById(R.id.pin_lock_view), clock.later("HHmm"));
        assertUnlocked(activity, time);
    }

    @Test
    public void forgotPasswordUnlocksOnlyWithSecurityAnswer() {
        ScreenLockActivity activity = lock();
        voice.findViewById(R.id.ForgetPassword).performClick();
        View forgot = topOverlay();
        EditText answer = forgot.findViewById(R.id.editPassword);
        answer.setText("london");
        forgot.findViewById(R.id.save).performClick();
        // The expected error text ends with a space.
        assertEquals("No Match Found ", String.valueOf(answer.getError()));
        assertFalse(activity.isFinishing());

        answer.setText("paris");
        forgot.findViewById(R.id.save).performClick();
        assertUnlocked(activity, forgot);
    }

    @Test
    public void afterUnlockScreenOffLocksAgainUntilSwitchedOffFromHome() {
        lock();
        voice.findViewById(R.id.iv_mic).performClick();
        say("open sesame");
        // After an unlock the service stays on, so the next screen-off opens the lock again.
        assertEquals(ScreenLockActivity.class.getName(), screenOff().getComponent().getClassName());

        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.iv_service_status).performClick();
        assertEquals(LockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // Robolectric does not run onDestroy on a stop, so the test destroys the service to
        // unregister LockReceiver. After that, a screen-off starts nothing.
        service.destroy();
        assertNull(screenOff());
    }
}
