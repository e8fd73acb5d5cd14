/*
 * Builds the personalization preference screen and turns taps on its entries into dialogs that
 * write the user's choices to the default SharedPreferences: theme, font style, colour and size,
 * and the diary background. Switching the reminder on opens a time picker, and the chosen time
 * becomes a daily repeating alarm aimed at ReminderReceiver. Backup and restore run off the main
 * thread in BackupRestoreTask. A backup first copies the database file into a folder on external
 * storage and then zips that folder. A restore finds the zip, unpacks it into the folder and
 * copies the database copy back over the live database.
 */
package com.IxviLin.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.IxviLin.R;
import com.IxviLin.adapter.FontListAdapter;
import com.IxviLin.activity.SelectBackgroundActivity;
import com.IxviLin.model.NoteRef;
import com.IxviLin.reminder.ReminderReceiver;
import com.IxviLin.util.FileUtil;
import com.IxviLin.util.ThemeDialog;
import com.IxviLin.util.ZipUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PersonalizationFragment extends BasePreferenceFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * Built once in onCreate with black as the starting colour and reused on every tap of the font
     * colour entry.
     */
    private AmbilWarnaDialog colorPicker = null;
    /**
     * Created in onCreate, so the picker opens at the hour and minute of fragment creation rather
     * than of the tap.
     */
    private TimePickerDialog timePickerDialog;
    private SharedPreferences preferences;
    private ListView fontListView;
    private List<NoteRef> fonts;
    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        Calendar now = Calendar.getInstance();
        timePickerDialog = TimePickerDialog.newInstance(
                PersonalizationFragment.this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true);
        initColorPicker();
        // Must run before the findPreference calls below, which look up keys defined in this
        // resource.
        addPreferencesFromResource(R.xml.fragment_personalization);

        Preference pref = findPreference("key_theme");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new ThemeDialog(getActivity()).show();
                return true;
            }
        });

        pref = findPreference("key_font_style");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showFontStyleDialog();
                return true;
            }
        });

        pref = findPreference("key_font_color");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                colorPicker.show();
                return true;
            }
        });

        pref = findPreference("key_font_size");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showFontSizeDialog();
                return true;
            }
        });

        pref = findPreference("key_diary_page");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showBackgroundDialog();
                return true;
            }
        });

        pref = findPreference("key_reminder");
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Only switching on opens the picker; switching off just lets the false value be
                // stored, since true is returned in both cases.
                boolean checked = (boolean) newValue;
                if (checked) {
                    timePickerDialog.show(getActivity().getFragmentManager(), "Select Time");
                }

                return true;
            }
        });

        pref = findPreference("key_backup");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Mode 0 means backup and mode 1 means restore; BackupRestoreTask picks its work
                // and its toast messages by this value.
                new BackupRestoreTask(getActivity(), 0).execute();
                return true;
            }
        });

        pref = findPreference("key_restore");
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new BackupRestoreTask(getActivity(), 1).execute();
                return true;
            }
        });

    }

    private void showBackgroundDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        // The positive button opens the in-app background chooser; the negative one starts a
        // gallery pick under request code 1, which onActivityResult handles.
        dialog.setMessage(R.string.choose_diary_background).setPositiveButton(R.string.from_app, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), SelectBackgroundActivity.class);
                startActivity(intent);
            }
        }).setNegativeButton(R.string.from_gallery, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent pickPhoto = new Intent();
                pickPhoto.setType("image/*");
                pickPhoto.setAction(Intent.ACTION_PICK);
                startActivityForResult(pickPhoto, 1);
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK && data != null) {
                Uri selectedImageUri = data.getData();
                FileUtil util = new FileUtil();
                // The URI is resolved to a file path, because the stored setting is a path rather
                // than the URI.
                String absolutePath = util.getPathFromUri(getActivity(), selectedImageUri);
                Toast.makeText(getActivity(), R.string.diary_background_changed, Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = preferences.edit();
                // The three background settings go into one commit, so readers see the new path
                // together with bg_available true and drawable false.
                editor.putBoolean("bg_available", true);
                editor.putBoolean("drawable", false);
                editor.putString("background_path", absolutePath);
                editor.commit();

            }
        }
    }

    private void showFontSizeDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.font_size_dialog, null);
        final TextView textSize = (TextView) view.findViewById(R.id.text_size);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Updates only the preview text; the size is stored in onStopTrackingTouch, so the
                // value saved is the progress at the moment the finger lifts.
                textSize.setTextSize(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("font_size", seekBar.getProgress());
                editor.commit();
            }
        });


        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(view).show();
    }

    private void initColorPicker() {
        colorPicker = new AmbilWarnaDialog(getActivity(), Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("color", color);
                editor.commit();

            }
        });
    }

    private void showFontStyleDialog() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.font_layout, null);
        fontListView = (ListView) view.findViewById(R.id.list_font);
        fonts = new ArrayList<NoteRef>();

        // Builds ten identical sample rows, all with the text "My Romantic Dairy", for
        // FontListAdapter to render; only the first gets id 1 and the rest 0.
        for (int i = 0; i < 10; i++) {
            NoteRef note = new NoteRef();
            if (i == 0) {
                note.setId(1);
            } else {
                note.setId(0);
            }
            note.setPath("My Romantic Dairy");
            fonts.add(note);
        }

        fontListView.setAdapter(new FontListAdapter(fonts, getActivity()));
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(), R.string.font_style_changed, Toast.LENGTH_LONG).show();
                SharedPreferences.Editor editor = preferences.edit();
                // The row position, 0 to 9, is stored as the font style index.
                editor.putInt("font_style", position);
                editor.commit();
            }
        });

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.select_font_style).setView(view).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // android.R.id.list is the ListView that hosts the preference entries; only its scroll bar
        // is hidden.
        ListView listView = (ListView) view.findViewById(android.R.id.list);
        listView.setVerticalScrollBarEnabled(false);
        return view;
    }

    @SuppressWarnings("resource")
    private boolean backupDatabase() {

        try {
            // The backup folder is the external storage root plus a folder name from resources,
            // and it is created if missing.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.image_folder_name);
            File currentDB = getActivity().getDatabasePath("HandyDiary.db");
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The copy goes inside the folder that is zipped later, so the archive carries both
            // the images and the database.
            File backupDB = new File(file, "backup_handy_dairy");

            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                // Copies src.size() bytes from offset 0; try-with-resources closes both channels,
                // and any exception makes the method return false.
                dst.transferFrom(src, 0, src.size());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @SuppressWarnings("resource")
    private boolean restoreDatabaseFromBackup() {

        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.image_folder_name);
            File file = new File(path);
            // Restores nothing and returns false unless the folder exists and can be written.
            if (file.canWrite()) {
                File currentDB = getActivity().getDatabasePath("HandyDiary.db");
                File backupDB = new File(file, "backup_handy_dairy");
                try (FileChannel src = new FileInputStream(backupDB).getChannel();
                     FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                    dst.transferFrom(src, 0, src.size());
                }
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Returns the path of the backup archive among the folder's files, or null
    private String findBackupFile(File folder) {
        String path = null;
        // listFiles returns null when the path is not a readable directory, and then the result is
        // null.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    if (file.isDirectory()) {
                        findBackupFile(file);
                    } else {
                        // Matches by exact file name; if several files in the listing match, the
                        // last one wins.
                        if (file.getName().equals("HandyDiaryBackUp.zip")) {
                            path = file.getAbsolutePath();
                        }
                    }
                }
            }
        }
        return path;
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {

        // The seconds value is ignored; the alarm always fires at second 0.
        setReminder(hourOfDay, minute);
    }

    private void setReminder(int hour, int minute) {
        int intent_id = 0;
        PendingIntent pendingIntent = null;
        Intent alarmIntent = null;
        AlarmManager alarm = null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Sets today at the chosen time and moves it one day ahead if that moment has passed: at
        // 21:30, choosing 08:00 gives tomorrow at 08:00, while choosing 22:00 gives today at
        // 22:00.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        alarmIntent = new Intent(getActivity(), ReminderReceiver.class);
        // The intent, request code 0 and flags never change, so each call yields a PendingIntent
        // equal to the last one, and setRepeating replaces any alarm already set with it.
        pendingIntent = PendingIntent.getBroadcast(getActivity(), intent_id,
                alarmIntent, 0);

        alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        // RTC_WAKEUP fires on wall-clock time even while the device sleeps, then repeats every
        // INTERVAL_DAY.
        alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent);
        Toast.makeText(getActivity(),
                getResources().getString(R.string.reminder_is_set), Toast.LENGTH_LONG).show();
    }


    /**
     * Runs a backup or restore chosen by mode. The progress dialog shown in onPreExecute stays up
     * until showResult dismisses it, and the toast depends on both mode and result.
     */
    private class BackupRestoreTask extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog progressDialog;
        private int mode = 0;
        private Context context;

        public BackupRestoreTask(Context context, int mode) {
            this.context = context;
            this.mode = mode;

        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getResources().getString(R.string.Please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                if (mode == 0) {
                    // The database copy comes first so it is inside the folder when zipped; &&
                    // skips the zip if the copy failed.
                    result = backupDatabase();
                    String folderPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/" + getResources().getString(R.string.image_folder_name);

                    // The archive goes at the storage root, outside the zipped folder, which is
                    // where the restore search starts.
                    String zipPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "HandyDiaryBackUp.zip";
                    ZipUtil util = new ZipUtil();
                    result = result && util.zip(new File(folderPath), new File(zipPath));
                } else {
                    String folderPath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath() + "/" + getResources().getString(R.string.image_folder_name);

                    // If no archive is found, result stays false and the user sees the "back up
                    // not found" message.
                    String backupFilePath = findBackupFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
                    if (backupFilePath != null) {
                        ZipUtil util = new ZipUtil();
                        result = util.unzip(new File(backupFilePath), new File(folderPath));
                        // &= does not short-circuit, so the database is restored even if unzipping
                        // failed; the result is true only if both steps succeed.
                        result &= restoreDatabaseFromBackup();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute runs on the main thread, so showResult can show toasts and dismiss the
            // dialog.
            showResult(result);
        }

        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            if (mode == 0) {
                if (result) {
                    Toast.makeText(context, R.string.back_up_created,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.try_again,
                            Toast.LENGTH_LONG).show();
                }
            } else if (mode == 1) {
                if (result) {
                    Toast.makeText(context, R.string.restore_complete,
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, R.string.back_up_not_found,
                            Toast.LENGTH_LONG).show();
                }

            }
            // The dialog is dismissed last, after the result toast has been queued.
            progressDialog.dismiss();
        }

    }


}
