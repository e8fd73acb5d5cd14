package com.IxviLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.IxviLin.activity.AllFakeAttempImage;
import com.IxviLin.activity.MainActivity;
import com.IxviLin.locks.PasswordDialog;
import com.IxviLin.locks.PatternDialog;
import com.IxviLin.locks.PinLockDialog;
import com.IxviLin.reminder.CameraService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    private MainActivity security() throws Exception {
        MainActivity main = App.start();
        App.drawer(main, R.id.nav_security);
        return main;
    }

    private void lock(String type, String password) {
        preferences.edit().putString("Lock_type", type).putString("password", password).commit();
    }

    /** A finger through the dots numbered in pattern (1 to 9, row by row). */
    private void drawPattern(Dialog dialog, String pattern) {
        View view = dialog.findViewById(R.id.pattern_view);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int dot = pattern.charAt(i) - '1';
            float x = (dot % 3 + 0.5f) * view.getWidth() / 3, y = (dot / 3 + 0.5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == pattern.length() - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        App.idle();
    }

    @Test
    public void setAPattern() throws Exception {
        MainActivity main = security();
        App.preference(main, "pattern_lock");
        Dialog dialog = App.dialog();
        assertTrue(dialog instanceof PatternDialog);
        drawPattern(dialog, "1259");
        assertEquals("Pattern changed", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("Pattern", preferences.getString("Lock_type", null));
        assertEquals("1259", preferences.getString("password", null));
    }

    private void passwordDialog(MainActivity main, String password, String confirm) {
        App.preference(main, "password_lock");
        ((EditText) App.dialog().findViewById(R.id.enter_pass)).setText(password);
        ((EditText) App.dialog().findViewById(R.id.confirm_pass)).setText(confirm);
        App.button(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void setAPasswordOnlyWhenBothFieldsMatch() throws Exception {
        MainActivity main = security();
        passwordDialog(main, "abc", "abd");
        assertEquals("Password not matched", ShadowToast.getTextOfLatestToast());
        passwordDialog(main, "", "");
        assertEquals("Password not matched", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("password", null));
        passwordDialog(main, "abc", "abc");
        assertEquals("Password", preferences.getString("Lock_type", null));
        assertEquals("abc", preferences.getString("password", null));
    }

    private void pinDialog(MainActivity main, String pin) {
        App.preference(main, "pin_lock");
        App.views(App.dialog().getWindow().getDecorView(), EditText.class).get(0).setText(pin);
        App.button(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void setAPinOfFourDigits() throws Exception {
        MainActivity main = security();
        pinDialog(main, "");
        assertEquals("Please enter a PIN", ShadowToast.getTextOfLatestToast());
        pinDialog(main, "123");
        assertEquals("PIN code length must be four", ShadowToast.getTextOfLatestToast());
        pinDialog(main, "12a4");
        assertEquals("Only numbers are accepted", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("password", null));
        pinDialog(main, "4321");
        assertEquals("Pin changed", ShadowToast.getTextOfLatestToast());
        assertEquals("Number", preferences.getString("Lock_type", null));
        assertEquals("4321", preferences.getString("password", null));
    }

    @Test
    public void securityQuestionNeedsAnAnswer() throws Exception {
        MainActivity main = security();
        App.preference(main, "key_security_que");
        App.button(DialogInterface.BUTTON_POSITIVE);
        assertNull(preferences.getString("Answer", null));
        App.preference(main, "key_security_que");
        ((Spinner) App.dialog().findViewById(R.id.spinner)).setSelection(2);
        ((EditText) App.dialog().findViewById(R.id.edt_answer)).setText("Blue");
        App.button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Security question is set", ShadowToast.getTextOfLatestToast());
        assertEquals("Blue", preferences.getString("Answer", null));
        assertEquals("What is your favourite color ?", preferences.getString("Question", null));
    }

    @Test
    public void startShowsThePatternLock() throws Exception {
        lock("Pattern", "123");
        App.start();
        Dialog dialog = App.dialog();
        assertTrue(dialog instanceof PatternDialog);
        drawPattern(dialog, "321");
        assertEquals("Pattern is not correct", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        drawPattern(dialog, "123");
        assertFalse(dialog.isShowing());
    }

    private void enterPassword(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.edt_enter_pass_dilaog)).setText(password);
        dialog.findViewById(R.id.btn_apply_dialog).performClick();
        App.idle();
    }

    @Test
    public void startShowsThePasswordLock() throws Exception {
        lock("Password", "secret");
        App.start();
        Dialog dialog = App.dialog();
        assertTrue(dialog instanceof PasswordDialog);
        enterPassword(dialog, "guess");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        enterPassword(dialog, "secret");
        assertFalse(dialog.isShowing());
    }

    private void enterPin(Dialog dialog, String pin) {
        for (char digit : pin.toCharArray()) {
            App.text(dialog.getWindow().getDecorView(), "" + digit).performClick();
        }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void startShowsThePinLockWhichResetsAfterFourWrongDigits() throws Exception {
        lock("Number", "2580");
        App.start();
        Dialog dialog = App.dialog();
        assertTrue(dialog instanceof PinLockDialog);
        enterPin(dialog, "1111");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.small_circle, shadowOf(((ImageView) dialog.findViewById(R.id.img_small_circle_4)).getBackground()).getCreatedFromResId());
        enterPin(dialog, "2580");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noLockWhenNoneIsSet() throws Exception {
        App.start();
        assertNull(App.dialog());
    }

    @Test
    public void aWrongEntryTakesAnIntruderPhotoOnlyWhenTheBoxIsChecked() throws Exception {
        lock("Password", "secret");
        App.start();
        enterPassword(App.dialog(), "guess");
        assertNull(shadowOf(app).getNextStartedService());

        preferences.edit().putBoolean("key_capture_photo", true).commit();
        MainActivity main = App.start();
        enterPassword(App.dialog(), "guess");
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CameraService.class.getName(), service.getComponent().getClassName());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Robolectric.buildService(CameraService.class, service).create().startCommand(0, 1);
        App.idle();
        File[] photos = new File(Environment.getExternalStorageDirectory(), "DiaryFakeImage").listFiles();
        assertEquals(1, photos.length);

        enterPassword(App.dialog(), "secret");
        App.drawer(main, R.id.nav_security);
        App.preference(main, "key_all_photo");
        AllFakeAttempImage all = App.next(main, AllFakeAttempImage.class);
        assertEquals(1, App.views(all.getWindow().getDecorView(), ImageView.class).size());
    }
}
