/*
 * Robolectric tests that drive HomeActivity through its real views. They cover the
 * overlay-permission sheet shown at launch, the runtime-permission gate on its buttons, and the
 * service switch. The switch's state is checked both as an ON/OFF tag and as PREFS LockService.
 * Preconditions are set through TestSupport helpers and stored preferences. Outcomes are read from
 * Robolectric's shadow records of started activities, services, dialogs and toasts.
 */
package com.almefen.photo.lockscreen.Activity.Activity;

import static com.almefen.photo.lockscreen.TestSupport.app;
import static com.almefen.photo.lockscreen.TestSupport.grantPermissions;
import static com.almefen.photo.lockscreen.TestSupport.idle;
import static com.almefen.photo.lockscreen.TestSupport.put;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.almefen.photo.lockscreen.Activity.pinlock.Utils;
import com.almefen.photo.lockscreen.R;
import com.almefen.photo.lockscreen.Sevices.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity open() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), HomeActivity.class);
        // setup runs create, start and resume, so anything shown on launch is visible at once.
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    private boolean prefOn() {
        // The stored switch state; false when it was never written.
        return app().getSharedPreferences("PREFS", Context.MODE_PRIVATE).getBoolean("LockService", false);
    }

    @Test
    public void overlaySheetStaysUntilGrantedAndSwitchShowsStoredState() {
        HomeActivity home = open();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Nothing is stored yet, so the switch starts OFF.
        assertEquals("OFF", home.findViewById(R.id.iv_service_status).getTag());

        sheet.findViewById(R.id.yes).performClick();
        // The sheet's yes button asks for overlay permission through startActivityForResult.
        IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.intent.getAction());
        // Overlay drawing is still denied, so the returned result leaves the sheet open.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(sheet.isShowing());

        ShadowSettings.setCanDrawOverlays(true);
        // The same cancelled result now closes the sheet because overlays are allowed. The
        // activity therefore checks the permission itself rather than the result code.
        shadowOf(home).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertFalse(sheet.isShowing());

        app().getSharedPreferences("PREFS", Context.MODE_PRIVATE).edit().putBoolean("LockService", true).commit();
        // A second Home opened with LockService stored as true shows ON. Because overlays are
        // allowed, it opens no new sheet.
        assertEquals("ON", open().findViewById(R.id.iv_service_status).getTag());
        assertSame(sheet, ShadowDialog.getLatestDialog());
    }

    @Test
    public void buttonsWaitForPermissionsThenSendRefusedUserToSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity home = open();
        home.findViewById(R.id.iv_voice_lock).performClick();
        // Robolectric records the runtime-permission request as a started activity; nothing else
        // starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        home.findViewById(R.id.iv_voice_lock).performClick();
        // Still denied on the second tap: no screen opens, and a Permission Alert dialog appears
        // instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Permission Alert", ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the dialog's dismissal and the settings start run before checking.
        idle();
        assertFalse(alert.isShowing());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());

        grantPermissions();
        home.findViewById(R.id.iv_voice_lock).performClick();
        // Only once permissions are granted does the button open a screen, here
        // SecurityQuestionActivity.
        assertEquals(SecurityQuestionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serviceSwitchNeedsVoicePasswordAndAlternativeThenTurnsOnAndOff() {
        HomeActivity home = open();
        android.view.View toggle = home.findViewById(R.id.iv_service_status);
        toggle.performClick();
        // With nothing stored, the first refusal names the voice password.
        assertEquals("First Set The Voice Password...", ShadowToast.getTextOfLatestToast());
        put("mypref", "checkclick", 1);
        toggle.performClick();
        // With the question flag stored but no PIN, the second refusal asks for the alternative
        // password. The tag, the preference and the services stay untouched.
        assertEquals("Set Alternative Password...", ShadowToast.getTextOfLatestToast());
        assertEquals("OFF", toggle.getTag());
        assertFalse(prefOn());
        assertNull(shadowOf(app()).getNextStartedService());

        // The PIN is stored as the SHA-256 hex that Utils produces.
        put("pinLock", "pin", Utils.sha256("1234"));
        toggle.performClick();
        assertEquals("ON", toggle.getTag());
        assertTrue(prefOn());
        assertEquals(LockService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertEquals("Service On", ShadowToast.getTextOfLatestToast());

        // A second tap turns everything off: the tag, the preference, and LockService through a
        // stopService.
        toggle.performClick();
        assertEquals("OFF", toggle.getTag());
        assertFalse(prefOn());
        assertEquals(LockService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }
}
