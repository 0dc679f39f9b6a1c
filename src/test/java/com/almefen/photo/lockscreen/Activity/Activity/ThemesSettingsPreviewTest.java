/*
 * Drives the theme picker, the settings screen and the preview from Home, each in a Robolectric
 * activity, and checks what each one stores or opens next. Each test builds Home, clicks one of
 * its buttons and uses follow to build whatever screen was started, repeating that to walk a path
 * across several screens. Preferences written with put before Home is built act as the user's
 * earlier choices. The voice lock is reached through followToVoiceLock, which records the overlay
 * it adds in the screen field, so later clicks go to views on that overlay.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import static com.almefen.photo.lockscreen.TestSupport.follow;
import static com.almefen.photo.lockscreen.TestSupport.app;
import static com.almefen.photo.lockscreen.TestSupport.get;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static com.almefen.photo.lockscreen.TestSupport.say;
import static com.almefen.photo.lockscreen.TestSupport.topOverlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.almefen.photo.lockscreen.Activity.pinlock.PinLockActivity;
import com.almefen.photo.lockscreen.Activity.voicelock.SetVoiceLockActivity;
import com.almefen.photo.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemesSettingsPreviewTest {

    /**
     * The overlay the voice lock added while it was being created; followToVoiceLock overwrites it
     * on each call, so it always refers to the latest voice lock.
     */
    private View screen;

    /**
     * Permissions are granted before setup so that Home is built as if the user had already
     * allowed them.
     */
    private static HomeActivity home() {
        grantPermissions();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Like follow, for the voice lock; keeps the lock screen it lays over everything. */
    private SetVoiceLockActivity followToVoiceLock(Activity from) {
        // The intent Robolectric recorded is passed to buildActivity, so the voice lock sees the
        // same extras the real launcher sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SetVoiceLockActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SetVoiceLockActivity> controller = Robolectric.buildActivity(SetVoiceLockActivity.class, intent).create();
        // Read between create and start, so the top overlay at that moment is the one the voice
        // lock added in onCreate.
        screen = topOverlay();
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void snowThemePickedFromHomeDressesPinScreen() {
        // A stored voice phrase puts Home in the state of a user who has already set one up, as in
        // the other tests.
        put("PREFS", "VoicePassword", "open sesame");
        HomeActivity home = home();
        home.findViewById(R.id.iv_theme).performClick();
        ThemesActivity themes = follow(home, ThemesActivity.class);
        ListView list = themes.findViewById(R.id.list_themes);
        // The picker offers 11 themes, and "Snow" is at position 9; the stored index below must
        // match that position.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("Snow", list.getAdapter().getItem(9));

        // Clicking position 9 is expected to store 9 under "Theme" and close the picker, handing
        // control back to Home.
        list.performItemClick(list.getAdapter().getView(9, null, list), 9, 9);
        assertEquals(9, app().getSharedPreferences("PREFS", 0).getInt("Theme", -1));
        assertTrue(themes.isFinishing());

        home.findViewById(R.id.iv_pin_lock).performClick();
        PinLockActivity pin = follow(home, PinLockActivity.class);
        // The first child of the content frame is the inflated layout root, and the theme is
        // expected to be its plain colour background.
        View root = ((ViewGroup) pin.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(pin.getColor(R.color.theme_snow), ((ColorDrawable) root.getBackground()).getColor());
    }

    @Test
    public void settingsChangesSecurityAnswerAfterVoiceCheck() {
        // checkclick 1 with the answer "Paris" marks the security question as already answered, so
        // settings asks for the voice phrase first.
        put("mypref", "checkclick", 1);
        put("mypref", "password", "Paris");
        put("PREFS", "VoicePassword", "open sesame");
        HomeActivity home = home();
        home.findViewById(R.id.iv_settings).performClick();
        Setting_Activity settings = follow(home, Setting_Activity.class);
        settings.findViewById(R.id.tv_security_question).performClick();
        SetVoiceLockActivity voiceLock = followToVoiceLock(settings);
        screen.findViewById(R.id.iv_mic).performClick();
        // Speaking the stored phrase passes the voice check, which should open the security
        // question screen.
        say("open sesame");

        SecurityQuestionActivity question = follow(voiceLock, SecurityQuestionActivity.class);
        ((EditText) question.findViewById(R.id.editPassword)).setText("Rome");
        question.findViewById(R.id.save).performClick();
        assertEquals("Rome", get("mypref", "password"));
        // Saving a changed answer starts no other screen and just closes, which returns the user
        // to settings.
        assertNull(shadowOf(question).getNextStartedActivity());
        assertTrue(question.isFinishing());

        home.findViewById(R.id.iv_voice_lock).performClick();
        voiceLock = followToVoiceLock(home);
        // The forgot-password overlay must now reject the old answer "Paris" and accept only
        // "Rome", proving the change was stored.
        screen.findViewById(R.id.ForgetPassword).performClick();
        View forgot = topOverlay();
        ((EditText) forgot.findViewById(R.id.editPassword)).setText("Paris");
        forgot.findViewById(R.id.save).performClick();
        assertEquals("No Match Found", ShadowToast.getTextOfLatestToast());
        assertFalse(voiceLock.isFinishing());
        ((EditText) forgot.findViewById(R.id.editPassword)).setText("Rome");
        forgot.findViewById(R.id.save).performClick();
        assertTrue(voiceLock.isFinishing());
    }

    @Test
    public void settingsWithoutVoiceAsksQuestionAndPreviewShowsLockScreen() {
        // No voice phrase is stored here, so settings skips the voice check and opens the security
        // question straight away.
        HomeActivity home = home();
        home.findViewById(R.id.iv_settings).performClick();
        Setting_Activity settings = follow(home, Setting_Activity.class);
        settings.findViewById(R.id.tv_security_question).performClick();
        follow(settings, SecurityQuestionActivity.class);

        // Preview is expected to show a lock screen that has the mic button.
        home.findViewById(R.id.iv_preview).performClick();
        assertNotNull(follow(home, Preview_Activity.class).findViewById(R.id.iv_mic));
    }
}
