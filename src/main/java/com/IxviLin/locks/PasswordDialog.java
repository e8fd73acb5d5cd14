package com.IxviLin.locks;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.IxviLin.R;
import com.IxviLin.reminder.CameraService;
import com.IxviLin.util.ThemeColors;

public class PasswordDialog extends Dialog {

    private Context context;
    private SharedPreferences preferences;
    private EditText passwordInput;
    private Button applyButton;
    private RelativeLayout passwordLayout;
    private int backAction = 0;

    public PasswordDialog(final Context context, final String password, int backAction) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.context = context;
        this.backAction = backAction;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_password);
        initViews();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (passwordInput.getText().toString() != null && passwordInput.getText().toString().equals(password)) {
                    dismiss();
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.wrong_password), Toast.LENGTH_LONG).show();
                    if (preferences.getBoolean("key_capture_photo", false)) {
                        new Handler().post(new Runnable() {

                            @Override
                            public void run() {
                                context.startService(new Intent(context, CameraService.class));
                            }
                        });
                    }
                }
            }
        });
    }

    private void initViews() {
        passwordInput = (EditText) findViewById(R.id.edt_enter_pass_dilaog);
        applyButton = (Button) findViewById(R.id.btn_apply_dialog);
        passwordLayout = (RelativeLayout) findViewById(R.id.password_parent_layout);
        passwordLayout.setBackgroundColor(ThemeColors.getThemeColor(context));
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
