package com.IxviLin.locks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3×3 pattern of dots that a finger joins; on finger up the listener gets the cells and their
 * numbers, 1 to 9 row by row, as text.
 */
public class MaterialLockView extends View {

    public static class Cell {
        final int row, column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public static class OnPatternListener {
        public void onPatternDetected(List<Cell> pattern, String SimplePattern) {
        }
    }

    private OnPatternListener listener;
    private List<Cell> pattern = new ArrayList<Cell>();
    private StringBuilder simplePattern = new StringBuilder();
    private float fingerX, fingerY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaterialLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                addCellAt(fingerX, fingerY);
                break;
            case MotionEvent.ACTION_UP:
                List<Cell> detected = pattern;
                String detectedPattern = simplePattern.toString();
                pattern = new ArrayList<Cell>();
                simplePattern = new StringBuilder();
                if (!detected.isEmpty()) {
                    listener.onPatternDetected(detected, detectedPattern);
                }
                break;
        }
        invalidate();
        return true;
    }

    /** Adds the cell whose dot is under the finger, once; only near the dot, so a diagonal skips its neighbours. */
    private void addCellAt(float x, float y) {
        float cellWidth = getWidth() / 3f, cellHeight = getHeight() / 3f;
        int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
        String number = "" + (row * 3 + column + 1);
        if (row < 0 || row > 2 || column < 0 || column > 2 || simplePattern.indexOf(number) >= 0
                || Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(cellWidth, cellHeight) / 3) {
            return;
        }
        pattern.add(new Cell(row, column));
        simplePattern.append(number);
    }

    private float centerX(int column) {
        return (column + 0.5f) * getWidth() / 3;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / 3;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                canvas.drawCircle(centerX(column), centerY(row), 12, paint);
            }
        }
        for (int i = 0; i < pattern.size(); i++) {
            Cell cell = pattern.get(i);
            float endX = i + 1 < pattern.size() ? centerX(pattern.get(i + 1).column) : fingerX;
            float endY = i + 1 < pattern.size() ? centerY(pattern.get(i + 1).row) : fingerY;
            canvas.drawCircle(centerX(cell.column), centerY(cell.row), 24, paint);
            canvas.drawLine(centerX(cell.column), centerY(cell.row), endX, endY, paint);
        }
    }
}
