package com.IxviLin.locks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.IxviLin.R;
import com.IxviLin.reminder.CameraService;
import com.IxviLin.util.ThemeColors;

import java.util.List;

public class PatternDialog extends Dialog {

    private MaterialLockView patternView;
    private Context context;
    private RelativeLayout patternLayout;
    private SharedPreferences preferences;
    private TextView patternText;
    private int backAction = 0;

    public PatternDialog(final Context context, final String password, int backAction) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_pattern);
        this.backAction = backAction;
        initViews();
        if (password == null) {
            patternText.setText(context.getResources().getString(R.string.make_pattern));
        }
        patternView.setOnPatternListener(new MaterialLockView.OnPatternListener() {

            @Override
            public void onPatternDetected(List<MaterialLockView.Cell> pattern, String SimplePattern) {
                super.onPatternDetected(pattern, SimplePattern);
                if (password != null) {
                    if (SimplePattern.equals(password)) {
                        dismiss();
                    } else {
                        Toast.makeText(context, context.getResources().getString(R.string.pattern_is_not_correct), Toast.LENGTH_LONG).show();
                        if (preferences.getBoolean("key_capture_photo", false)) {
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
                                    context.startService(new Intent(context, CameraService.class));
                                }
                            });
                        }
                    }
                } else {
                    // No stored pattern yet: save the drawn one as the new lock
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("password", SimplePattern);
                    editor.putString("Lock_type", "Pattern");
                    editor.commit();
                    Toast.makeText(context, context.getResources().getString(R.string.pattern_changed), Toast.LENGTH_LONG).show();
                    dismiss();
                }
            }
        });
    }

    private void initViews() {
        patternLayout = (RelativeLayout) findViewById(R.id.layout_pattern_view);
        patternView = (MaterialLockView) findViewById(R.id.pattern_view);
        int color = ThemeColors.getThemeColor(context);
        patternText = (TextView) findViewById(R.id.txt_pattern);
        patternLayout.setBackgroundColor(color);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onBackPressed() {
        if (backAction == 0) {
            System.exit(0);
        } else {
            super.onBackPressed();
        }
    }

}
