package com.IxviLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.IxviLin.activity.AddMemoryActivity;
import com.IxviLin.activity.MainActivity;
import com.IxviLin.activity.SelectBackgroundActivity;
import com.IxviLin.activity.SplashActivity;
import com.IxviLin.database.DiaryDao;
import com.IxviLin.locks.PasswordDialog;
import com.IxviLin.reminder.ReminderService;
import com.IxviLin.util.ZipUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class PersonalizationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
    private MainActivity main;

    @Before
    public void openPersonalization() throws Exception {
        main = App.start();
        App.drawer(main, R.id.nav_personalization);
    }

    private AddMemoryActivity diaryPage() {
        App.drawer(main, R.id.nav_memories);
        App.menu(main, R.id.action_add);
        return App.next(main, AddMemoryActivity.class);
    }

    @Test
    public void themeColoursTheLockScreens() {
        App.preference(main, "key_theme");
        App.tap(App.views(App.dialog().getWindow().getDecorView(), GridView.class).get(0), 2);
        assertFalse(App.dialog().isShowing());
        PasswordDialog lock = new PasswordDialog(main, "secret", 1);
        assertEquals(0xFF009688, ((android.graphics.drawable.ColorDrawable) lock.findViewById(R.id.password_parent_layout).getBackground()).getColor());
    }

    @Test
    public void fontStyleColourAndSizeReachTheDiaryPage() {
        App.preference(main, "key_font_style");
        App.tap((ListView) App.dialog().findViewById(R.id.list_font), 6);
        assertEquals("Font style changed", ShadowToast.getTextOfLatestToast());
        App.preference(main, "key_font_color");
        App.pickColor(0);
        App.preference(main, "key_font_size");
        SeekBar size = (SeekBar) App.dialog().findViewById(R.id.seek_bar);
        size.setProgress(25);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);

        EditText title = (EditText) diaryPage().findViewById(R.id.edt_title);
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(25 * title.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.1);
        assertNotEquals(Typeface.DEFAULT, title.getTypeface());
        assertEquals(6, preferences.getInt("font_style", 0));
    }

    @Test
    public void pageBackgroundFromTheApp() {
        App.preference(main, "key_diary_page");
        App.button(DialogInterface.BUTTON_POSITIVE);
        SelectBackgroundActivity select = App.next(main, SelectBackgroundActivity.class);
        ViewPager pager = App.views(select.getWindow().getDecorView(), ViewPager.class).get(0);
        pager.setCurrentItem(1);
        App.idle();
        pager.getChildAt(1).findViewById(R.id.on_off).performClick();
        assertTrue(select.isFinishing());
        assertEquals(2, preferences.getInt("background", 0));
        assertEquals(R.drawable.background_2, shadowOf(diaryPage().findViewById(R.id.memory_page).getBackground()).getCreatedFromResId());
    }

    @Test
    public void pageBackgroundFromTheGalleryAndOnceItIsGone() {
        String picture = App.picture();
        App.preference(main, "key_diary_page");
        App.button(DialogInterface.BUTTON_NEGATIVE);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        assertEquals(picture, preferences.getString("background_path", null));
        assertTrue(diaryPage().findViewById(R.id.memory_page).getBackground() != null);

        new File(picture).delete();
        App.menu(main, R.id.action_add);
        assertNull(App.next(main, AddMemoryActivity.class).findViewById(R.id.memory_page).getBackground());
    }

    @Test
    public void dailyReminderPostsANotificationThatOpensTheApp() {
        App.preference(main, "key_reminder");
        DialogFragment picker = (DialogFragment) main.getFragmentManager().findFragmentByTag("Select Time");
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        assertEquals("Reminder is set", ShadowToast.getTextOfLatestToast());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        fire(alarm);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        preferences.edit().putBoolean("key_reminder", false).commit();
        notifications.cancelAll();
        fire(alarm);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    /** The alarm goes off: its broadcast reaches the receiver, which starts the service. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        try {
            alarm.operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        App.idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ReminderService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ReminderService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void backupAndRestore() {
        // Robolectric gives an activity's Resources the JVM's class loader, which loads the
        // progress dialog's spinner class outside the sandbox; inflating it once through the
        // application's Resources caches the sandbox's class for the app's ProgressDialog.
        app.getDrawable(app.getResources().getIdentifier("progress_medium_material", "drawable", "android"));
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        App.preference(main, "key_restore");
        App.idle();
        assertEquals("Back up not found", ShadowToast.getTextOfLatestToast());

        // A database that cannot be copied fails the backup; an archive without the copy fails
        // the restore.
        app.deleteDatabase("HandyDiary.db");
        App.preference(main, "key_backup");
        App.idle();
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
        App.picture();
        assertTrue(new ZipUtil().zip(App.pictureFolder(), new File(Environment.getExternalStorageDirectory(), "HandyDiaryBackUp.zip")));
        App.preference(main, "key_restore");
        App.idle();
        assertEquals("Back up not found", ShadowToast.getTextOfLatestToast());

        DiaryDao dao = new DiaryDao(app);
        dao.insertNote("1-1-2026", "Saved", "t", App.picture(), "9:00 AM", "", "");
        App.preference(main, "key_backup");
        App.idle();
        assertEquals("Back up created", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "HandyDiaryBackUp.zip").exists());

        dao.deleteNote(dao.getAllNotes().get(0).getId());
        App.preference(main, "key_restore");
        App.idle();
        assertEquals("Restore complete", ShadowToast.getTextOfLatestToast());
        assertEquals("Saved", dao.getAllNotes().get(0).getTitle());
    }

    @Test
    public void zipKeepsANestedFolder() throws Exception {
        File folder = new File(app.getCacheDir(), "in");
        new File(folder, "a/b").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "a/b/note.txt"));
        out.write("deep".getBytes());
        out.close();
        File zip = new File(app.getCacheDir(), "z.zip");
        File copy = new File(app.getCacheDir(), "out");
        assertTrue(new ZipUtil().zip(folder, zip));
        assertTrue(new ZipUtil().unzip(zip, copy));
        assertEquals(4, new File(copy, "a/b/note.txt").length());
        assertFalse(new ZipUtil().unzip(new File(app.getCacheDir(), "missing.zip"), copy));
    }
}
