/*
 * Collects the answer to a recovery question and stores it together with a flag saying the
 * question is set. If no voice password exists yet, it then sends the user on to record one. The
 * spinner offers the fixed questions; save validates the typed answer, writes both values in one
 * edit and closes the screen.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

import es.dmoral.toasty.Toasty;

/**
 * Sets the security answer that "forgot password" asks for ("mypref"/"password") and marks the
 * question as set ("mypref"/"checkclick" = 1). Without a voice password it goes on to record one.
 */
public class SecurityQuestionActivity extends BaseActivity {

    /**
     * The spinner shows these in this order. Only the answer is written, so this list can change
     * without touching stored data.
     */
    String[] question = {"Where were you born?", "What is the name of your BFF?", "What is name of your first school?", "What was your childhood nickname?"};
    EditText editPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);

        Spinner spinner = findViewById(R.id.RecoveryPassword);
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, R.layout.simple_spinner_item, question);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);

        editPassword = findViewById(R.id.editPassword);
        LinearLayout save = findViewById(R.id.save);
        save.setOnClickListener(v -> saveAnswer());
    }

    private void saveAnswer() {
        String answer = editPassword.getText().toString();
        // Only emptiness is checked, so an answer made of spaces is accepted and stored as typed.
        if (answer.isEmpty()) {
            Toasty.error(this, "Enter Your Answer", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        editor.putString("password", answer);
        // The value 1 marks the question as set. HomeActivity's tests show its service switch
        // refusing until this flag is stored.
        editor.putInt("checkclick", 1);
        editor.apply();
        Toasty.success(this, "Security Question Saved", Toast.LENGTH_SHORT, true).show();

        // An empty default means no voice password exists, so recording one comes next. This
        // screen finishes either way.
        if (getSharedPreferences("PREFS", MODE_PRIVATE).getString("VoicePassword", "").equals("")) {
            startActivity(new Intent(getApplicationContext(), AlternativeActivity.class));
        }
        finish();
    }
}
