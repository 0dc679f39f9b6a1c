/*
 * Tests the PIN lock screen: a four-digit PIN set by typing it twice and stored as a SHA-256 hash
 * under pinLock/pin. With no PIN stored the screen asks for a PIN, then asks again to confirm. A
 * mismatch starts over, and a match stores the hash and opens TempActivity. With a PIN stored, a
 * right entry opens AlternativeActivity, or, when checkclick is 1, clears the PIN and reopens the
 * screen to set a new one. The prompt in textView shows which step the screen is on.
 */
package com.almefen.photo.lockscreen.Activity.pinlock;

import static com.almefen.photo.lockscreen.TestSupport.follow;
import static com.almefen.photo.lockscreen.TestSupport.get;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.layout;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static com.almefen.photo.lockscreen.TestSupport.tapKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.almefen.photo.lockscreen.Activity.Activity.AlternativeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.HomeActivity;
import com.almefen.photo.lockscreen.Activity.Activity.TempActivity;
import com.almefen.photo.lockscreen.Activity.pinlockview.PinLockView;
import com.almefen.photo.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinLockActivityTest {

    private PinLockActivity open() {
        return Robolectric.buildActivity(PinLockActivity.class).setup().get();
    }

    /**
     * The prompt text, which shows whether the screen wants the first PIN, the confirmation, or
     * says the PIN was wrong.
     */
    private String text(PinLockActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    /**
     * Fails with a NullPointerException rather than an assertion if nothing was started.
     */
    private String next(PinLockActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the keypad's delete key. */
    private void tapDel(PinLockView keypad) {
        // Lays the keypad out first so its key views are present as children to search.
        layout(keypad);
        for (int i = 0; i < keypad.getChildCount(); i++) {
            TextView key = (TextView) keypad.getChildAt(i);
            // Clicks every child whose text is "Del"; the keypad is expected to have a single one.
            if (key.getText().toString().equals("Del")) {
                key.performClick();
            }
        }
    }

    @Test
    public void setsPinTypedTwiceAndStoresItsHash() {
        grantPermissions();
        put("PREFS", "VoicePassword", "open sesame");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_pin_lock).performClick();
        PinLockActivity activity = follow(home, PinLockActivity.class);
        PinLockView keypad = activity.findViewById(R.id.pin_lock_view);
        // With no PIN stored the screen opens at the set-PIN prompt.
        assertEquals(activity.getString(R.string.pinlock_settitle), text(activity));

        tapKeys(keypad, "1234");
        assertEquals(activity.getString(R.string.pinlock_secondPin), text(activity));
        tapKeys(keypad, "1234");

        // Only the SHA-256 hash of the PIN is stored, never the digits.
        assertEquals(Utils.sha256("1234"), get("pinLock", "pin"));
        assertEquals(9, home.getSharedPreferences("PREFS", 0).getInt("Theme", -1));
        assertEquals(TempActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void differentSecondEntryStartsOverAndDelRemovesLastDigit() {
        PinLockActivity activity = open();
        PinLockView keypad = activity.findViewById(R.id.pin_lock_view);
        // Four indicator dots, which is why each PIN in these tests is four digits.
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.indicator_dots)).getChildCount());

        tapKeys(keypad, "1111");
        // "2222" does not match "1111", so nothing is stored and the screen goes back to asking
        // for a first PIN.
        tapKeys(keypad, "2222");
        assertEquals(activity.getString(R.string.pinlock_tryagain), text(activity));
        assertEquals("", get("pinLock", "pin"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        tapDel(keypad); // nothing typed yet: harmless
        // Typing "12", deleting the 2 and typing "345" builds 1345; four digits end the first
        // entry, so "1345" then confirms it.
        tapKeys(keypad, "12");
        tapDel(keypad);
        tapKeys(keypad, "345");
        assertEquals(activity.getString(R.string.pinlock_secondPin), text(activity));
        tapKeys(keypad, "1345");
        assertEquals(Utils.sha256("1345"), get("pinLock", "pin"));
        assertEquals(TempActivity.class.getName(), next(activity));
    }

    @Test
    public void themedScreenKeepsItsBackButtonAndBanner() {
        // Theme 4 is the themed layout; it must still show one banner child and a back button that
        // finishes.
        put("PREFS", "Theme", 4);
        PinLockActivity activity = open();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPinIsRefusedAndRightPinOpensAlternative() {
        put("pinLock", "pin", Utils.sha256("1234"));
        PinLockActivity activity = open();
        PinLockView keypad = activity.findViewById(R.id.pin_lock_view);

        // A wrong PIN only changes the prompt; the screen stays open for another try.
        tapKeys(keypad, "0000");
        assertEquals(activity.getString(R.string.pinlock_wrongpin), text(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        tapKeys(keypad, "1234");
        assertEquals(AlternativeActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeClearsPinAfterRightOneAndSetsTheNewOne() {
        put("pinLock", "pin", Utils.sha256("1234"));
        // checkclick 1 makes a correct PIN start a change rather than unlock.
        put("mypref", "checkclick", 1);
        PinLockActivity activity = open();
        tapKeys(activity.findViewById(R.id.pin_lock_view), "1234");
        // The old hash is cleared before the new PIN is set, so the reopened screen starts at the
        // set prompt.
        assertEquals("", get("pinLock", "pin"));
        assertTrue(activity.isFinishing());

        PinLockActivity again = follow(activity, PinLockActivity.class);
        assertEquals(again.getString(R.string.pinlock_settitle), text(again));
        // Eight digits are two four-digit entries: 5678 is set, then 5678 confirms it.
        tapKeys(again.findViewById(R.id.pin_lock_view), "56785678");
        assertEquals(Utils.sha256("5678"), get("pinLock", "pin"));
        assertEquals("Password Successfully Change!!!!", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }
}
