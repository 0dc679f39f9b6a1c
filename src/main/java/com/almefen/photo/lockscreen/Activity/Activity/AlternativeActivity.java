/*
 * Lets the user speak a phrase that becomes the voice password. Tapping the mic builds a free-form
 * recognition intent and starts a SpeechRecognizer. Its listener copies the first match into
 * txtVoice and the text view. Tapping save refuses while txtVoice is still empty; otherwise it
 * writes the phrase and closes the screen. The recognizer is released in onDestroy.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

/**
 * Records the voice password: the best match of what is said is shown and, on save, stored as
 * "PREFS"/"VoicePassword".
 */
public class AlternativeActivity extends BaseActivity {

    /**
     * Null until the mic is first tapped; onDestroy checks for that.
     */
    private SpeechRecognizer mSpeechRecognizer;
    TextView tv_Speech_to_text;
    /**
     * Last recognised phrase. It stays empty until onResults delivers a match, and saveVoice tests
     * for exactly that.
     */
    String txtVoice = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternative);

        tv_Speech_to_text = findViewById(R.id.tv_speech_to_text);
        ImageView iv_mic = findViewById(R.id.iv_mic);
        iv_mic.setOnClickListener(v -> setIv_mic());
        LinearLayout save = findViewById(R.id.save);
        save.setOnClickListener(v -> saveVoice());
    }

    /**
     * Runs on each mic tap, and a new recognizer is created and started every time.
     * EXTRA_MAX_RESULTS of 1 asks for at most one candidate.
     */
    public void setIv_mic() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getPackageName());
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        mSpeechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // A null or empty list leaves the previous phrase and text in place.
                if (matches != null && matches.size() > 0) {
                    txtVoice = matches.get(0);
                    tv_Speech_to_text.setText(txtVoice);
                }
            }

            @Override
            public void onError(int error) {
                // Errors are only logged, so a failed attempt keeps whatever txtVoice already held
                // and the user can tap the mic again.
                Log.e("checkData", "error " + error);
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        mSpeechRecognizer.startListening(intent);
    }

    private void saveVoice() {
        // Empty means no result has arrived yet. SecurityQuestionActivity and Setting_Activity
        // read an empty VoicePassword as none set, so storing one here would count as no password.
        if (txtVoice.equals("")) {
            Toasty.error(this, "Say Your Password First", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
        editor.putString("VoicePassword", txtVoice);
        // apply writes to disk asynchronously, and finish follows at once. Readers in the same
        // process still see the new value through the in-memory preferences.
        editor.apply();
        Toasty.success(this, "Voice Password Saved", Toast.LENGTH_SHORT, true).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The field stays null if the mic was never tapped.
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
        }
        super.onDestroy();
    }
}
