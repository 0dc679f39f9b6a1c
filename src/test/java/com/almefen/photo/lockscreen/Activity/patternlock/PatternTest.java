package com.almefen.photo.lockscreen.Activity.patternlock;

import static com.almefen.photo.lockscreen.TestSupport.get;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.almefen.photo.lockscreen.Activity.Activity.HomeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.TempActivity;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {

    private static final String OLD = "Password{ 0,1,2,5 }";

    /** Taps Home's pattern button as a user with a voice password; returns what it started. */
    private Intent fromHome() {
        grantPermissions();
        put("PREFS", "VoicePassword", "open sesame");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_pattern_lock).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private void draw(Activity activity, int... nodes) {
        TestSupport.draw(activity.findViewById(R.id.lock_view_circle), nodes);
    }

    private void assertRefused(Activity activity) {
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createsAndConfirmsPatternFromHome() {
        CreatePatternActivity create = open(CreatePatternActivity.class, fromHome());
        draw(create, 0, 1, 2, 5);
        assertEquals(OLD, get("PATTERN", "password"));
        assertTrue(create.isFinishing());

        ConfirmPatternActivity confirm = open(ConfirmPatternActivity.class, shadowOf(create).getNextStartedActivity());
        draw(confirm, 0, 3, 6);
        assertRefused(confirm);

        draw(confirm, 0, 1, 2, 5);
        assertEquals("Successfully Set Pattern Lock!!!!", ShadowToast.getTextOfLatestToast());
        open(TempActivity.class, shadowOf(confirm).getNextStartedActivity());
        assertEquals(9, confirm.getSharedPreferences("PREFS", 0).getInt("Theme", -1));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void changeAsksForOldPatternThenOpensCreate() {
        put("PATTERN", "password", OLD);
        put("mypref", "checkclick", 1);
        InputPatternActivity input = open(InputPatternActivity.class, fromHome());
        draw(input, 0, 3, 6);
        assertRefused(input);

        draw(input, 0, 1, 2, 5);
        open(CreatePatternActivity.class, shadowOf(input).getNextStartedActivity());
        assertTrue(input.isFinishing());
    }

    @Test
    public void patternLockActivityOpensCreateOrInputAsAPatternIsStored() {
        PatternLockActivity none = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        open(CreatePatternActivity.class, shadowOf(none).getNextStartedActivity());

        put("PATTERN", "password", OLD);
        PatternLockActivity stored = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        open(InputPatternActivity.class, shadowOf(stored).getNextStartedActivity());
        assertTrue(stored.isFinishing());
    }
}
