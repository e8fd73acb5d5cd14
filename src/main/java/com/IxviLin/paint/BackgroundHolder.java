package com.IxviLin.paint;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.IxviLin.R;
import com.IxviLin.adapter.FontStyleAdapter;
import com.IxviLin.activity.AddMemoryActivity;
import com.IxviLin.activity.TrunculateActivity;
import com.IxviLin.util.FileUtil;
import com.github.rubensousa.floatingtoolbar.FloatingToolbar;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen drawing dialog: a PaintView inside drawingLayout, a draggable text label, and a
 * floating toolbar for background, brush, text, undo and save.
 */
public class BackgroundHolder extends Dialog implements
FloatingToolbar.ItemClickListener {

    private FloatingToolbar toolbar;

    private FloatingActionButton fab;

    private PaintView paintView;

    private RelativeLayout parentLayout;

    /**
     * Static and reassigned by every new instance, so it refers to the layout of the most recently
     * built dialog.
     */
    public static RelativeLayout drawingLayout;

    private AmbilWarnaDialog colorPicker;

    /**
     * Routes the shared color picker's result. 0 colors drawingLayout's background, 1 sets the
     * brush, any other value colors both the text field and the label. Set it before showing
     * colorPicker.
     */
    private int mode = 0; // 0: set background/image.1.foreground

    // 2.text color

    private TextView textView;

    private EditText editText;

    AlertDialog fontDialog = null;

    AlertDialog.Builder fontDialogBuilder = null;

    private Context context;

    /**
     * Constructor with activity as param
     * 
     * @param activity
     */

    public BackgroundHolder(Context activity) {
        // The context must be an AddMemoryActivity, because initViews and saveDrawing cast it.
        super(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        this.context = activity;
        setContentView(R.layout.painting_dialog);
        // Must run before the toolbar calls below, since it assigns toolbar and fab.
        initViews();
        toolbar.setClickListener(this);
        toolbar.attachFab(fab);
    }

    /**
     * Method will initialize create DrawingView and initialize its properties.
     */
    private void initViews() {
        toolbar = (FloatingToolbar) findViewById(R.id.floatToolbar);
        fab = (FloatingActionButton) findViewById(R.id.fab_paint);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        drawingLayout = (RelativeLayout) findViewById(R.id.drawing_layout);
        textView = (TextView) findViewById(R.id.painting_text);
        textView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {

                float x_cord = event.getRawX();
                float y_cord = event.getRawY();

                // setX/setY need API 11
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Centres the label on the finger using raw coordinates minus half the view
                    // size. A finger at (400, 300) on a 200×60 label puts its top-left corner at
                    // (300, 270).
                    touchedView.setX(x_cord - touchedView.getWidth() / 2.0F);
                    touchedView.setY(y_cord - touchedView.getHeight() / 2.0F);

                }
                // Consumes every event so the label keeps getting the MOVE stream after DOWN.
                return true;
            }
        });

        Display display = ((AddMemoryActivity) context).getWindow()
        .getWindowManager().getDefaultDisplay();

        // The bitmap is sized to the whole display, not to drawingLayout.
        paintView = new PaintView(context, display.getWidth(),
                display.getHeight());
        BackgroundHolder.drawingLayout.addView(paintView);
        colorPicker = new AmbilWarnaDialog(context, Color.WHITE,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        if (mode == 0) {
                            BackgroundHolder.drawingLayout
                            .setBackgroundColor(color);
                        } else if (mode == 1) {
                            paintView.setBrushColor(color);
                        } else {
                            // Reached only with mode 2, which is set only from the add-text
                            // dialog. editText is therefore already assigned here.
                            editText.setTextColor(color);
                            textView.setTextColor(color);
                        }
                    }
                });

    }

    /**
     * Method will be called when click on any of the icon at top menu
     */
    @Override
    public void onItemClick(MenuItem item) {
        // The background and brush-color items set mode before opening the picker, so its result
        // reaches the right target.
        switch (item.getItemId()) {
        case R.id.action_save:
            saveDrawing();
            break;
        case R.id.action_slct_bg:
            mode = 0;
            showBackgroundOptions();
            break;
        case R.id.action_brush_color:
            mode = 1;
            colorPicker.show();
            break;
        case R.id.action_brush_size:
            showBrushSizeDialog();
            break;
        case R.id.action_add_text:
            showAddTextDialog();
            break;
        case R.id.action_undo:
            paintView.undo();
            break;
        default:
            break;
        }
    }

    /**
     * Method will be called when click add text icon from menu
     */
    private void showAddTextDialog() {
        // Each call inflates a fresh view and replaces editText. The label textView stays the same
        // across calls.
        View view = getLayoutInflater().inflate(R.layout.add_text_paint_dialog,
                null);
        editText = (EditText) view.findViewById(R.id.edt_add_text);
        final SeekBar seekBar = (SeekBar) view
                .findViewById(R.id.seek_bar_add_text);
        final RelativeLayout textLayout = (RelativeLayout) view
                .findViewById(R.id.layout_select_text_color);
        final RelativeLayout fontStyleLayout = (RelativeLayout) view
                .findViewById(R.id.layout_select_font_style);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

                editText.setTextSize(bar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

                // Size is applied to the label at once, with progress used directly as the sp
                // value. Progress 0 gives size 0.
                editText.setTextSize(progress);
                textView.setTextSize(progress);
            }
        });

        textLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {

                mode = 2;
                colorPicker.show();

            }
        });

        fontStyleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {

                // Ten preview rows, one per typeface case below. Each row shows the typed text, or
                // a sample when the field is empty.
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < 10; i++) {
                    if (editText.getText().toString().length() == 0) {
                        list.add("Handy Diary");
                    } else {
                        list.add(editText.getText().toString());
                    }
                }

                ListView listView = new ListView(context);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

                        // Positions must line up with the ten rows: 0–3 are built-in typefaces,
                        // 4–9 are files under assets/fonts. The asset names must match the files'
                        // case exactly, including .ttf versus .TTF.
                        switch (position) {
                        case 0: {
                            editText.setTypeface(Typeface.DEFAULT);
                        }
                        break;
                        case 1: {
                            editText.setTypeface(Typeface.SERIF);
                        }
                        break;
                        case 2: {
                            editText.setTypeface(Typeface.SANS_SERIF);
                        }
                        break;
                        case 3: {
                            editText.setTypeface(Typeface.MONOSPACE);
                        }
                        break;
                        case 4: {
                            Typeface typeface = Typeface.createFromAsset(
                                    context.getAssets(), "fonts/1.ttf");
                            editText.setTypeface(typeface);
                        }
                        break;
                        case 5: {
                            Typeface typeface = Typeface.createFromAsset(
                                    context.getAssets(), "fonts/2.TTF");
                            editText.setTypeface(typeface);
                        }
                        break;
                        case 6: {
                            Typeface typeface = Typeface.createFromAsset(
                                    context.getAssets(), "fonts/3.ttf");
                            editText.setTypeface(typeface);
                        }
                        break;
                        case 7: {
                            Typeface typeface = Typeface.createFromAsset(
                                    context.getAssets(), "fonts/4.TTF");
                            editText.setTypeface(typeface);
                        }
                        break;
                        case 8: {
                            Typeface typeface = Typeface.createFromAsset(
                                    context.getAssets(), "fonts/5.ttf");
                            editText.setTypeface(typeface);
                        }
                        break;
                        case 9: {
                            Typeface typeface = Typeface.createFromAsset(
                                    context.getAssets(), "fonts/6.ttf");
                            editText.setTypeface(typeface);
                        }
                        default:
                            break;
                        }
                        // fontDialog is created below, before any row can be tapped.
                        fontDialog.dismiss();
                    }
                });
                listView.setAdapter(new FontStyleAdapter(list, context));
                fontDialogBuilder = new AlertDialog.Builder(context);
                fontDialogBuilder.setView(listView);
                fontDialog = fontDialogBuilder.create();
                fontDialog.show();
            }
        });

        new AlertDialog.Builder(context).setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only text and typeface are copied on OK. Color and size were already applied to
                // the label while editing.
                textView.setText(editText.getText().toString());
                textView.setTypeface(editText.getTypeface());
            }
        }).setView(view).show();
    }

    /**
     * Method will be called when click save icon from top menu.
     */
    private void saveDrawing() {

        // Captures parentLayout, so the background, strokes and text label all end up in the saved
        // image.
        parentLayout.setDrawingCacheEnabled(true);
        parentLayout.buildDrawingCache();
        Bitmap bitmap = parentLayout.getDrawingCache();

        if (bitmap != null) {
            Bitmap copy = Bitmap.createBitmap(bitmap);
            AddMemoryActivity addMemoryActivity = (AddMemoryActivity) context;
            FileUtil util = new FileUtil();
            String path = util.saveBitmap(copy, context);
            // A null path leaves the dialog open, so the drawing is kept when saving fails.
            if (path != null) {
                addMemoryActivity.addImageView(path, copy);
                dismiss();
            }
        }
    }

    /**
     * Method will be calles when click the brush size icon from top menu
     */
    private void showBrushSizeDialog() {
        View view = getLayoutInflater().inflate(R.layout.paint_brush_size, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seek_bar_paint);
        final ImageView brushPreview = (ImageView) view
                .findViewById(R.id.image_paint);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Width is progress minus 3 and is applied only when the thumb is released. For
                // example, progress 13 gives width 10.
                paintView.setStrokeSize(bar.getProgress() - 3);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        brushPreview.getWidth(), brushPreview.getHeight());
                params.setMargins(0, 50, 0, 0);
                brushPreview.setLayoutParams(params);
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The preview is a square whose side in pixels equals progress, so it grows as the
                // thumb moves.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        progress, progress);
                params.setMargins(0, 50, 0, 0);
                brushPreview.setLayoutParams(params);
            }
        });

        new AlertDialog.Builder(context)
        .setTitle(R.string.set_brush_size)
        .setView(view)
        .show();
    }

    /**
     * Lets the user pick a color or an image for the background.
     */
    private void showBackgroundOptions() {
        // The color option relies on mode already being 0. The image option starts
        // TrunculateActivity and leaves this dialog open.
        new AlertDialog.Builder(context)
        .setTitle(R.string.select_option)
        .setPositiveButton(R.string.color, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                colorPicker.show();
            }
        })
        .setNegativeButton(R.string.image, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(context,
                        TrunculateActivity.class);
                context.startActivity(intent);
            }
        })
        .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    public void onItemLongClick(MenuItem item) {

    }

}
