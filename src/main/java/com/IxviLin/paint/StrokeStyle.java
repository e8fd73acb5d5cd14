package com.IxviLin.paint;

/**
 * Style for strokes include the color and width of the brush.
 */
public class StrokeStyle {

    /**
     * Color of strokes
     */
    private int color;
    
    /**
     * Width of strokes
     */
    private int width;

    /**
     * Getter and Setter methods
     */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        // Packed ARGB int, as read from Paint.getColor in PaintView.
        this.color = color;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        // Passed straight to Paint.setStrokeWidth.
        this.width = width;
    }
}
