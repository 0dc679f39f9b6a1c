/*
 * Shows the theme names from R.array.theme_names in a list, saves the index of the tapped row,
 * then closes.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.BaseActivity;

import es.dmoral.toasty.Toasty;

/**
 * Lists the eleven lock-screen themes; the one picked is stored by its position as "PREFS"/"Theme".
 */
public class ThemesActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

        ListView listThemes = findViewById(R.id.list_themes);
        // Row order follows the array resource. Reordering or inserting names changes which theme
        // an already stored index points to.
        listThemes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.theme_names)));
        listThemes.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferences.Editor editor = getSharedPreferences("PREFS", MODE_PRIVATE).edit();
            // position is 0-based: the first name stores 0 and the third stores 2.
            editor.putInt("Theme", position);
            editor.apply();
            Toasty.success(this, "Theme Applied", Toast.LENGTH_SHORT, true).show();
            finish();
        });
    }
}
