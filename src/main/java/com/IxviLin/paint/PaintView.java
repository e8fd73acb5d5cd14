package com.IxviLin.paint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The drawing view extends View. This view holds the various drawing and
 * painting capabilities of the application, and handles user interactions
 * with the canvas through onTouchEvent.
 */
public class PaintView extends View {

    /**
     * The stroke in progress. touchUp swaps in a new Path, so completed strokes are never changed
     * afterwards.
     */
    private Path currentPath;

    private ArrayList<Path> completedPaths = new ArrayList<Path>();

    private ArrayList<Path> undonePaths = new ArrayList<Path>();

    /**
     * Every Path in completedPaths must have an entry here, because onDraw reads its style without
     * a check.
     */
    private HashMap<Path, StrokeStyle> pathStyles = new HashMap<Path, StrokeStyle>();

    private Paint strokePaint;

    private Bitmap bitmap;

    private Canvas canvas;

    private Paint bitmapPaint;

    private float lastX;

    private float lastY;

    private Context context;

    /**
     * Static, so it is shared by all instances; every constructor resets it to black.
     */
    public static int brushColor;

    private int strokeSize;

    /**
     * Constructor of the drawing View
     * 
     * @param context
     *            -- context of the parent
     * @param width
     *            -- Width of the bitmap
     * @param height
     *            -- Height of the bitmap
     */
    public PaintView(Context context, int width, int height) {
        super(context);
        this.context = context;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(0x0ff00000);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(10);

        canvas = new Canvas();
        currentPath = new Path();

        // Holds only background fills. Strokes are kept as paths and redrawn on top of it in every
        // onDraw.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        brushColor = Color.BLACK;
        strokeSize = 10;
    }

    /**
     * Method will be called when selecting color of brush from pad
     * 
     * @param color
     */
    public void setBrushColor(int color) {

        brushColor = color;
    }

    /**
     * Method will be called when change background color of drawing pad
     * 
     * @param color
     */
    public void setPaintBackgrond(int color) {
        canvas.drawColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        // draw the brush
        for (Path path : completedPaths) {
            // Each finished stroke uses its own saved color and width. The paint is then reset to
            // the current brush for the live stroke.
            strokePaint.setColor(pathStyles.get(path).getColor());
            strokePaint.setStrokeWidth(pathStyles.get(path).getWidth());
            canvas.drawPath(path, strokePaint);
        }
        strokePaint.setColor(brushColor);
        strokePaint.setStrokeWidth(strokeSize);
        canvas.drawPath(currentPath, strokePaint);
    }

    private void touchStart(float x, float y) {

        currentPath.reset();
        currentPath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void touchMove(float x, float y) {

        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        // Moves under 8 px on both axes are ignored. Accepted points extend a curve that uses the
        // previous point as control and ends at the midpoint: from (0,0) to (10,4) gives control
        // (0,0) and end (5,2).
        if (dx >= 8 || dy >= 8) {
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void touchUp() {

        // The color comes from strokePaint, which onDraw last set to brushColor.
        StrokeStyle style = new StrokeStyle();
        style.setColor(strokePaint.getColor());
        style.setWidth(strokeSize);

        // Ends the stroke at the last accepted point, so a tap without movement still has a
        // segment to draw.
        currentPath.lineTo(lastX, lastY);
        completedPaths.add(currentPath);
        pathStyles.put(currentPath, style);
        currentPath = new Path();

        currentPath.reset();
        invalidate();
    }

    /**
     * Handler for user touch interaction with the Canvas.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Method to undo most recent stroke.
     */
    public void undo() {
        // Only completed strokes can be undone. The removed path's entry stays in pathStyles.
        if (completedPaths.size() > 0) {
            undonePaths.add(completedPaths.remove(completedPaths.size() - 1));
            invalidate();
        }
    }

    /**
     * Method to set stroke size.
     * 
     * @param stroke
     */
    public void setStrokeSize(int stroke) {

        strokePaint.setStrokeWidth(stroke);
        strokeSize = stroke;
        invalidate();
    }
}
