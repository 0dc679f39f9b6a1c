package com.almefen.photo.lockscreen.Activity.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.almefen.photo.lockscreen.Activity.voicelock.SetVoiceLockActivity;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

/**
 * Changing the security question: the user proves who they are on SetVoiceLockActivity, which
 * sends them on to SecurityQuestionActivity while "PREFSS"/"RecoveryClick" is set.
 */
public class Setting_Activity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        findViewById(R.id.tv_security_question).setOnClickListener(v -> {
            SharedPreferences.Editor editor = getSharedPreferences("PREFSS", MODE_PRIVATE).edit();
            editor.putString("RecoveryClick", "RecoveryClick");
            editor.apply();

            // Without a voice password there is nothing to prove with yet.
            if (getSharedPreferences("PREFS", MODE_PRIVATE).getString("VoicePassword", "").equals("")) {
                startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
            } else {
                startActivity(new Intent(getApplicationContext(), SetVoiceLockActivity.class));
            }
        });
    }
}
