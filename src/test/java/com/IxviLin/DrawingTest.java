package com.IxviLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.IxviLin.activity.AddMemoryActivity;
import com.IxviLin.activity.TrunculateActivity;
import com.IxviLin.database.DiaryDao;
import com.IxviLin.paint.BackgroundHolder;
import com.IxviLin.paint.PaintView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

    private AddMemoryActivity add;
    private Dialog drawing;
    private PaintView paintView;

    @Before
    public void openTheDrawing() throws Exception {
        add = Robolectric.buildActivity(AddMemoryActivity.class, new Intent().putExtra("date", "5-6-2026")).setup().get();
        App.menu(add, R.id.action_draw);
        drawing = App.dialog();
        assertTrue(drawing instanceof BackgroundHolder);
        drawing.findViewById(R.id.fab_paint).performClick();
        assertEquals(View.VISIBLE, drawing.findViewById(R.id.floatToolbar).getVisibility());
        paintView = App.views(drawing.findViewById(R.id.drawing_layout), PaintView.class).get(0);
    }

    private void tool(String name) {
        App.text(drawing.findViewById(R.id.floatToolbar), name).performClick();
        App.idle();
    }

    /** A finger stroke from (x1, y) to (x2, y), with a frame drawn after each event. */
    private Bitmap stroke(float x1, float x2, float y) {
        App.touch(paintView, MotionEvent.ACTION_DOWN, x1, y);
        render();
        App.touch(paintView, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, y);
        render();
        App.touch(paintView, MotionEvent.ACTION_MOVE, x2, y);
        render();
        App.touch(paintView, MotionEvent.ACTION_UP, x2, y);
        return render();
    }

    private Bitmap render() {
        Bitmap frame = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        paintView.draw(new Canvas(frame));
        return frame;
    }

    @Test
    public void aFingerDrawsStrokes() {
        assertEquals(0, render().getPixel(100, 50));
        assertEquals(Color.BLACK, stroke(20, 200, 50).getPixel(100, 50));
    }

    @Test
    public void brushColourSizeAndUndo() {
        tool("Brush colour");
        App.pickColor(0);
        stroke(20, 200, 50);
        tool("Brush size");
        SeekBar size = (SeekBar) App.dialog().findViewById(R.id.seek_bar_paint);
        size.setProgress(23);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        Bitmap frame = stroke(20, 200, 150);
        // each stroke keeps its own colour and width: the first 10 wide, the second 20
        assertEquals(Color.RED, frame.getPixel(100, 50));
        assertEquals(0, frame.getPixel(100, 58));
        assertEquals(Color.RED, frame.getPixel(100, 158));

        tool("Undo");
        assertEquals(0, render().getPixel(100, 150));
        assertEquals(Color.RED, render().getPixel(100, 50));
        tool("Undo");
        tool("Undo");
        assertEquals(0, render().getPixel(100, 50));
    }

    @Test
    public void addTextWithSizeColourAndFontThatAFingerMoves() {
        tool("Text");
        Dialog textDialog = App.dialog();
        ((EditText) textDialog.findViewById(R.id.edt_add_text)).setText("Hello");
        ((SeekBar) textDialog.findViewById(R.id.seek_bar_add_text)).setProgress(30);
        textDialog.findViewById(R.id.layout_select_text_color).performClick();
        App.pickColor(240);
        textDialog.findViewById(R.id.layout_select_font_style).performClick();
        ListView fonts = App.views(App.dialog().getWindow().getDecorView(), ListView.class).get(0);
        for (int font = 4; font < 10; font++) {
            fonts.getAdapter().getView(font, null, fonts);
        }
        App.tap(fonts, 5);
        ((AlertDialog) textDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.idle();

        TextView label = (TextView) drawing.findViewById(R.id.painting_text);
        assertEquals("Hello", label.getText().toString());
        assertEquals(Color.BLUE, label.getCurrentTextColor());
        assertEquals(30 * label.getResources().getDisplayMetrics().scaledDensity, label.getTextSize(), 0.1);
        assertNotEquals(Typeface.DEFAULT, label.getTypeface());
        App.touch(label, MotionEvent.ACTION_MOVE, 120, 90);
        assertNotEquals(0, label.getX(), 0.1);
    }

    @Test
    public void backgroundFromAColourOrAPicture() {
        tool("Background");
        App.button(DialogInterface.BUTTON_POSITIVE);
        App.pickColor(120);
        assertEquals(Color.GREEN, ((ColorDrawable) BackgroundHolder.drawingLayout.getBackground()).getColor());

        tool("Background");
        App.button(DialogInterface.BUTTON_NEGATIVE);
        ActivityController<TrunculateActivity> pick = Robolectric.buildActivity(TrunculateActivity.class,
                shadowOf(add).getNextStartedActivity()).setup();
        Intent request = shadowOf(pick.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(pick.get()).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(App.picture()))));
        assertTrue(BackgroundHolder.drawingLayout.getBackground() instanceof BitmapDrawable);
        assertTrue(pick.get().isFinishing());
    }

    @Test
    public void saveShowsThePictureAndKeepsItsPathWithTheMemory() {
        stroke(20, 200, 50);
        tool("Save");
        assertFalse(drawing.isShowing());
        File[] pictures = App.pictureFolder().listFiles();
        assertEquals(1, pictures.length);
        assertTrue(pictures[0].getName().endsWith(".png"));
        assertEquals(1, App.views(add.findViewById(R.id.layout_images), android.widget.ImageView.class).size());

        App.menu(add, R.id.action_save_memory);
        assertEquals(pictures[0].getAbsolutePath(), new DiaryDao(add).getAllNotes().get(0).getImages());
    }

    @Test
    public void aSaveThatCannotBeWrittenKeepsTheDrawingOpen() throws Exception {
        // a file where the picture folder should be
        App.pictureFolder().createNewFile();
        tool("Save");
        assertTrue(drawing.isShowing());
    }
}
