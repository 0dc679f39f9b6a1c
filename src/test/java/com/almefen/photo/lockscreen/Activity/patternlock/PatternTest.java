/*
 * Tests the pattern lock screens that create, confirm and enter a pattern drawn on a grid of
 * numbered nodes. A pattern is stored under PATTERN/password in the form held in OLD. Create
 * stores the drawing and opens confirm. Confirm accepts only the same nodes, and input checks the
 * old pattern before allowing a change. PatternLockActivity opens create or input depending on
 * whether a pattern is already stored. A refused drawing must toast, start nothing and leave the
 * screen open.
 */
package com.almefen.photo.lockscreen.Activity.patternlock;

import static com.almefen.photo.lockscreen.TestSupport.follow;
import static com.almefen.photo.lockscreen.TestSupport.get;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.almefen.photo.lockscreen.Activity.Activity.HomeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.TempActivity;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {

    /**
     * The stored form of the pattern drawn through nodes 0, 1, 2 and 5, as
     * createsAndConfirmsPatternFromHome shows.
     */
    private static final String OLD = "Password{ 0,1,2,5 }";

    /** Taps Home's pattern button as a user with a voice password; returns Home. */
    private HomeActivity fromHome() {
        grantPermissions();
        put("PREFS", "VoicePassword", "open sesame");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_pattern_lock).performClick();
        return home;
    }

    /**
     * Draws through the given node indexes, in order, on the activity's lock view.
     */
    private void draw(Activity activity, int... nodes) {
        TestSupport.draw(activity.findViewById(R.id.lock_view_circle), nodes);
    }

    /**
     * Refusal means three things at once: a toast, no started screen and the activity still open.
     */
    private void assertRefused(Activity activity) {
        assertEquals("Wrong Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void createsAndConfirmsPatternFromHome() {
        CreatePatternActivity create = follow(fromHome(), CreatePatternActivity.class);
        draw(create, 0, 1, 2, 5);
        assertEquals(OLD, get("PATTERN", "password"));
        assertTrue(create.isFinishing());

        ConfirmPatternActivity confirm = follow(create, ConfirmPatternActivity.class);
        // A different path, 0-3-6, must be refused and leave the confirm screen open for another
        // try.
        draw(confirm, 0, 3, 6);
        assertRefused(confirm);

        draw(confirm, 0, 1, 2, 5);
        assertEquals("Successfully Set Pattern Lock!!!!", ShadowToast.getTextOfLatestToast());
        follow(confirm, TempActivity.class);
        // A confirmed pattern is expected to leave Theme set to 9 even though no theme was chosen
        // in this test.
        assertEquals(9, confirm.getSharedPreferences("PREFS", 0).getInt("Theme", -1));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void changeAsksForOldPatternThenOpensCreate() {
        put("PATTERN", "password", OLD);
        // checkclick 1 marks setup as done, so Home's pattern button opens the input screen to
        // check the old pattern before a change.
        put("mypref", "checkclick", 1);
        InputPatternActivity input = follow(fromHome(), InputPatternActivity.class);
        draw(input, 0, 3, 6);
        assertRefused(input);

        draw(input, 0, 1, 2, 5);
        follow(input, CreatePatternActivity.class);
        assertTrue(input.isFinishing());
    }

    @Test
    public void themedScreensKeepTheirBackButtonAndBanner() {
        put("PREFS", "Theme", 4);
        put("PATTERN", "password", OLD);
        // Theme 4 is stored before building each screen. Create must have an empty
        // banner_container while confirm and input have one child, and back must finish every
        // screen; the failure message names the screen.
        for (Class<? extends Activity> screen : Arrays.asList(CreatePatternActivity.class, ConfirmPatternActivity.class, InputPatternActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            assertEquals(screen == CreatePatternActivity.class ? 0 : 1,
                    ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
            activity.findViewById(R.id.back).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void patternLockActivityOpensCreateOrInputAsAPatternIsStored() {
        // With no pattern stored, the entry screen opens create.
        PatternLockActivity none = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        follow(none, CreatePatternActivity.class);

        put("PATTERN", "password", OLD);
        // A second instance is built because the stored pattern is only seen at creation time;
        // this one must open input and finish.
        PatternLockActivity stored = Robolectric.buildActivity(PatternLockActivity.class).setup().get();
        follow(stored, InputPatternActivity.class);
        assertTrue(stored.isFinishing());
    }
}
