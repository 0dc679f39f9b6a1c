package com.almefen.photo.lockscreen.Sevices;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Superclass of every screen: the screens use androidx dialogs and need an AppCompat theme.
 */
public class BaseActivity extends AppCompatActivity {
}
