/*
 * Follows a first-time user tapping the voice lock on Home with nothing stored: it is sent to set
 * a security answer, then to record a voice phrase. Each save button is pressed once with empty
 * input, which must be refused with a toast and leave the screen open. It is then pressed again
 * with valid input, which must store the value and finish the screen.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import static com.almefen.photo.lockscreen.TestSupport.follow;
import static com.almefen.photo.lockscreen.TestSupport.app;
import static com.almefen.photo.lockscreen.TestSupport.get;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.say;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.almefen.photo.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoicePasswordTest {

    @Test
    public void firstVoiceTapSetsSecurityAnswerThenRecordsPhrase() {
        grantPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_voice_lock).performClick();

        Activity question = follow(home, SecurityQuestionActivity.class);
        // The empty answer is refused with a toast, and the stored answer still reads as the empty
        // string.
        question.findViewById(R.id.save).performClick();
        assertEquals("Enter Your Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("", get("mypref", "password"));
        assertFalse(question.isFinishing());

        ((EditText) question.findViewById(R.id.editPassword)).setText("Paris");
        question.findViewById(R.id.save).performClick();
        assertEquals("Paris", get("mypref", "password"));
        // Saving an answer also sets checkclick to 1, the flag the other tests preset to mark the
        // question as done.
        assertEquals(1, app().getSharedPreferences("mypref", 0).getInt("checkclick", 0));
        assertTrue(question.isFinishing());

        Activity record = follow(question, AlternativeActivity.class);
        // Saving before anything has been spoken must store no phrase.
        record.findViewById(R.id.save).performClick();
        assertEquals("Say Your Password First", ShadowToast.getTextOfLatestToast());
        assertEquals("", get("PREFS", "VoicePassword"));
        assertFalse(record.isFinishing());

        // The recognised text is shown in tv_speech_to_text, and that text is what save stores.
        record.findViewById(R.id.iv_mic).performClick();
        say("open sesame");
        assertEquals("open sesame", ((TextView) record.findViewById(R.id.tv_speech_to_text)).getText().toString());
        record.findViewById(R.id.save).performClick();
        assertEquals("open sesame", get("PREFS", "VoicePassword"));
        assertTrue(record.isFinishing());
    }
}
