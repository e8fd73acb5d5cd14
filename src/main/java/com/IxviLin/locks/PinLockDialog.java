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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.IxviLin.R;
import com.IxviLin.reminder.CameraService;
import com.IxviLin.util.ThemeColors;

public class PinLockDialog extends Dialog implements View.OnClickListener {

    String pinHint = "", wrongPinMessage = "";
    private Context context;
    private SharedPreferences preferences;
    private RelativeLayout numberLayout;
    private ImageView smallCircle1, smallCircle2, smallCircle3, smallCircle4;
    private Button digitButton1, digitButton2, digitButton3, digitButton5, digitButton6,
            digitButton7, digitButton8, digitButton9, digitButton0, digitButton4;
    private StringBuilder enteredDigits;
    private int filledCount = 0;
    private int backAction = 0;
    private String password;

    public PinLockDialog(final Context context, String password, String hint, String message, int backAction) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.password = password;
        this.context = context;
        this.backAction = backAction;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pinlockdialog);

        pinHint = hint;
        wrongPinMessage = message;

        initViews();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    void initViews() {
        smallCircle1 = (ImageView) findViewById(R.id.img_small_circle_1);
        smallCircle2 = (ImageView) findViewById(R.id.img_small_circle_2);
        smallCircle3 = (ImageView) findViewById(R.id.img_small_circle_3);
        smallCircle4 = (ImageView) findViewById(R.id.img_small_circle_4);
        digitButton0 = (Button) findViewById(R.id.img_big_circle_0);
        digitButton1 = (Button) findViewById(R.id.img_big_circle_1);
        digitButton2 = (Button) findViewById(R.id.img_big_circle_2);
        digitButton3 = (Button) findViewById(R.id.img_big_circle_3);
        digitButton4 = (Button) findViewById(R.id.img_big_circle_4);
        digitButton5 = (Button) findViewById(R.id.img_big_circle_5);
        digitButton6 = (Button) findViewById(R.id.img_big_circle_6);
        digitButton7 = (Button) findViewById(R.id.img_big_circle_7);
        digitButton8 = (Button) findViewById(R.id.img_big_circle_8);
        digitButton9 = (Button) findViewById(R.id.img_big_circle_9);
        numberLayout = (RelativeLayout) findViewById(R.id.number_parent);
        numberLayout.setBackgroundColor(ThemeColors.getThemeColor(context));
        digitButton0.setOnClickListener(this);
        digitButton1.setOnClickListener(this);
        digitButton2.setOnClickListener(this);
        digitButton3.setOnClickListener(this);
        digitButton4.setOnClickListener(this);
        digitButton5.setOnClickListener(this);
        digitButton6.setOnClickListener(this);
        digitButton7.setOnClickListener(this);
        digitButton8.setOnClickListener(this);
        digitButton9.setOnClickListener(this);
        enteredDigits = new StringBuilder();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_big_circle_0) {
            enteredDigits.append("0");
        } else if (i == R.id.img_big_circle_1) {
            enteredDigits.append("1");
        } else if (i == R.id.img_big_circle_2) {
            enteredDigits.append("2");
        } else if (i == R.id.img_big_circle_3) {
            enteredDigits.append("3");
        } else if (i == R.id.img_big_circle_4) {
            enteredDigits.append("4");
        } else if (i == R.id.img_big_circle_5) {
            enteredDigits.append("5");
        } else if (i == R.id.img_big_circle_6) {
            enteredDigits.append("6");
        } else if (i == R.id.img_big_circle_7) {
            enteredDigits.append("7");
        } else if (i == R.id.img_big_circle_8) {
            enteredDigits.append("8");
        } else if (i == R.id.img_big_circle_9) {
            enteredDigits.append("9");
        }
        checkPin();
    }

    private void checkPin() {
        filledCount++;
        if (filledCount == 1) {
            smallCircle1.setBackgroundResource(R.drawable.small_circle_filled);
        } else if (filledCount == 2) {
            smallCircle2.setBackgroundResource(R.drawable.small_circle_filled);
        } else if (filledCount == 3) {
            smallCircle3.setBackgroundResource(R.drawable.small_circle_filled);
        } else if (filledCount == 4) {
            smallCircle4.setBackgroundResource(R.drawable.small_circle_filled);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (enteredDigits.toString().equals(password)) {
                        dismiss();
                    } else {
                        Toast.makeText(context, wrongPinMessage, Toast.LENGTH_SHORT).show();
                        if (preferences.getBoolean("key_capture_photo", false)) {
                            new Handler().post(new Runnable() {

                                @Override
                                public void run() {
                                    context.startService(new Intent(context, CameraService.class));
                                }
                            });
                        }
                    }
                    filledCount = 0;
                    enteredDigits = new StringBuilder();
                    smallCircle1.setBackgroundResource(R.drawable.small_circle);
                    smallCircle2.setBackgroundResource(R.drawable.small_circle);
                    smallCircle3.setBackgroundResource(R.drawable.small_circle);
                    smallCircle4.setBackgroundResource(R.drawable.small_circle);
                }
            }, 250);
        }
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
