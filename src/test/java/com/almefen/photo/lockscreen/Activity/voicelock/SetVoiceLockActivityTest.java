/*
 * Tests the voice lock screen, which SetVoiceLockActivity adds as an overlay over everything when
 * it is created. The overlay accepts the stored voice phrase and offers PIN, pattern, current time
 * and forgot-password as other ways in; each of these opens its own overlay on top. When opened
 * from Home, a successful unlock starts AlternativeActivity, removes the overlays involved and
 * finishes. When opened from settings, the stored PIN leads to SecurityQuestionActivity instead. A
 * refused attempt shows a toast or prompt and keeps the lock overlay in place.
 */
package com.almefen.photo.lockscreen.Activity.voicelock;

import static com.almefen.photo.lockscreen.TestSupport.draw;
import static com.almefen.photo.lockscreen.TestSupport.follow;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.overlays;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static com.almefen.photo.lockscreen.TestSupport.say;
import static com.almefen.photo.lockscreen.TestSupport.tapKeys;
import static com.almefen.photo.lockscreen.TestSupport.topOverlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.photo.lockscreen.Activity.Activity.AlternativeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.HomeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.SecurityQuestionActivity;
import com.almefen.photo.lockscreen.Activity.Activity.Setting_Activity;
import com.almefen.photo.lockscreen.Activity.pinlock.Utils;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.TestSupport;
import com.facebook.ads.InterstitialAd;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SetVoiceLockActivityTest {

    /**
     * Gives each test a clock; later(pattern) supplies the time string typed on the time keypad.
     */
    @Rule
    public final TestSupport.Clock clock = new TestSupport.Clock();

    /** The lock screen SetVoiceLockActivity lays over everything when it is created. */
    private View screen;

    /** A later voice tap on Home, with the security question and the voice password set. */
    private SetVoiceLockActivity openFromHome() {
        // checkclick 1, the answer "Paris" and the phrase "open sesame" put the user past
        // first-time setup, so Home's voice button opens the lock.
        put("mypref", "checkclick", 1);
        put("mypref", "password", "Paris");
        put("PREFS", "VoicePassword", "open sesame");
        grantPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_voice_lock).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SetVoiceLockActivity.class.getName(), intent.getComponent().getClassName());
        // Home marks this launch with setVoiceLockCheck set to 1 in the intent extras.
        assertEquals(1, intent.getIntExtra("setVoiceLockCheck", 0));
        ActivityController<SetVoiceLockActivity> controller = Robolectric.buildActivity(SetVoiceLockActivity.class, intent).create();
        // Captured between create and start, so the top overlay is the lock screen added in
        // onCreate.
        screen = topOverlay();
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** The ad network has no interstitial ready yet. */
    private static void noAdLoaded(SetVoiceLockActivity activity) {
        // Sets the field by name through reflection, so renaming interstitialAd in
        // SetVoiceLockActivity would break these tests.
        ReflectionHelpers.setField(activity, "interstitialAd", new InterstitialAd(activity, "no fill"));
    }

    /**
     * A successful unlock from Home must start AlternativeActivity, remove every overlay passed in
     * and finish the activity.
     */
    private static void assertUnlockedToRecording(Activity activity, View... gone) {
        assertEquals(AlternativeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each overlay the unlock used, the lock screen included, must have been removed.
        for (View view : gone) {
            assertFalse(overlays().contains(view));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sayingStoredPhraseUnlocksAndWrongPhraseIsRefused() {
        SetVoiceLockActivity activity = openFromHome();
        // With no pattern stored, the pattern option is hidden; storedPinAndPatternUnlockInstead
        // shows it visible once one is stored.
        assertEquals(View.GONE, screen.findViewById(R.id.patterndesign).getVisibility());

        screen.findViewById(R.id.iv_mic).performClick();
        // A phrase that differs from the stored one is refused with a toast, and the lock overlay
        // stays.
        say("close sesame");
        assertEquals("No Match Found", ShadowToast.getTextOfLatestToast());
        assertTrue(overlays().contains(screen));
        assertFalse(activity.isFinishing());

        noAdLoaded(activity);
        screen.findViewById(R.id.iv_mic).performClick();
        say("open sesame");
        assertUnlockedToRecording(activity, screen);
    }

    @Test
    public void provingWhoYouAreFromSettingsTakesOnlyTheStoredPin() {
        // Only a PIN hash and a phrase are stored here, so the PIN is the check under test.
        put("pinLock", "pin", Utils.sha256("1234"));
        put("PREFS", "VoicePassword", "open sesame");
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        settings.findViewById(R.id.tv_security_question).performClick();
        SetVoiceLockActivity activity = follow(settings, SetVoiceLockActivity.class);
        // Read from the activity's view field, because this path goes through follow and not
        // through the create-then-capture steps of openFromHome.
        screen = activity.view;
        noAdLoaded(activity);
        screen.findViewById(R.id.pin).performClick();
        View pinScreen = topOverlay();
        // A wrong PIN shows the wrong-PIN prompt, and the lock overlay stays.
        tapKeys(pinScreen.findViewById(R.id.pin_lock_view), "4321");
        assertEquals(activity.getString(R.string.pinlock_wrongpin), ((TextView) pinScreen.findViewById(R.id.textView)).getText().toString());
        assertTrue(overlays().contains(screen));

        tapKeys(pinScreen.findViewById(R.id.pin_lock_view), "1234");
        // From settings, the right PIN leads to the security question instead of
        // AlternativeActivity.
        assertEquals(SecurityQuestionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(overlays().contains(screen));
    }

    @Test
    public void currentTimeTakesTheTimeWhenTyped() {
        put("CurrentTime", "12Format", "hhmm");
        SetVoiceLockActivity activity = openFromHome();
        screen.findViewById(R.id.time).performClick();
        View timeScreen = topOverlay();
        // The time is taken after the overlay opened, so the keypad must compare with the time
        // when the digits are typed, using the stored 12-hour pattern.
        tapKeys(timeScreen.findViewById(R.id.pin_lock_view), clock.later("hhmm"));
        assertUnlockedToRecording(activity, screen, timeScreen);
    }

    @Test
    public void storedPinAndPatternUnlockInstead() {
        put("pinLock", "pin", Utils.sha256("1234"));
        // Both a PIN and a three-node pattern are stored, so both options can unlock the same
        // voice lock.
        put("PATTERN", "password", "Password{ 0,1,2 }");
        SetVoiceLockActivity activity = openFromHome();
        screen.findViewById(R.id.pin).performClick();
        View pinScreen = topOverlay();
        tapKeys(pinScreen.findViewById(R.id.pin_lock_view), "1234");
        assertUnlockedToRecording(activity, screen, pinScreen);

        // A second voice lock is opened, and screen now refers to its overlay; the stored pattern
        // makes the pattern option visible.
        activity = openFromHome();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.patterndesign).getVisibility());
        screen.findViewById(R.id.pattern).performClick();
        View patternScreen = topOverlay();
        draw(patternScreen.findViewById(R.id.lock_view_circle), 0, 1, 2);
        assertUnlockedToRecording(activity, screen, patternScreen);
    }

    @Test
    public void forgotPasswordAcceptsOnlyTheSecurityAnswer() {
        SetVoiceLockActivity activity = openFromHome();
        screen.findViewById(R.id.ForgetPassword).performClick();
        View forgot = topOverlay();
        // The forgot-password overlay fills its native ad container before any answer is given.
        assertTrue(((ViewGroup) forgot.findViewById(R.id.native_ad_container)).getChildCount() > 0);

        ((EditText) forgot.findViewById(R.id.editPassword)).setText("London");
        // A wrong answer is refused with a toast and the overlay stays open.
        forgot.findViewById(R.id.save).performClick();
        assertEquals("No Match Found", ShadowToast.getTextOfLatestToast());
        assertTrue(overlays().contains(forgot));
        assertFalse(activity.isFinishing());

        ((EditText) forgot.findViewById(R.id.editPassword)).setText("Paris");
        // The stored answer removes both overlays and finishes the activity.
        forgot.findViewById(R.id.save).performClick();
        assertFalse(overlays().contains(screen));
        assertFalse(overlays().contains(forgot));
        assertTrue(activity.isFinishing());
    }
}
