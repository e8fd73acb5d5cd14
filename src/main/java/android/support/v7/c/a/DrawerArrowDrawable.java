/*
 * Draws a stroked three-bar icon whose shape is blended by progress, with paint and sizes read
 * once from the theme at construction. Each setter changes one paint or geometry field and calls
 * invalidateSelf only when the value differs, so passing the same value again causes no redraw.
 * Every draw call rebuilds the one shared path from the current fields. It blends bar widths, the
 * middle bar's end cut, the outer bars' tilt and offset, then centres and rotates the canvas and
 * strokes the path.
 */
package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

/**
 * Stroked three-bar icon that morphs by progress: at 0 the bars sit stacked, at 1 the top and
 * bottom bars tilt 45° to meet the shortened middle bar.
 */
public class DrawerArrowDrawable extends Drawable {
    /**
     * 45° in radians. It is the outer bars' tilt at progress 1 and is also used by setBarThickness
     * to derive maxCutForBarSize.
     */
    private static final float ARROW_HEAD_ANGLE = (float) Math.toRadians(45.0d);
    private float arrowHeadLength;
    private float arrowShaftLength;
    private float barLength;
    /**
     * Set only in setBarThickness as half the stroke width times cos 45°; a thickness of 4 gives
     * about 1.41.
     */
    private float maxCutForBarSize;
    private int direction = 2;
    private boolean verticalMirror = false;
    private float barGap;
    /**
     * Paint and path are reused on every draw; draw rewinds the path before adding the new
     * segments.
     */
    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Not clamped: setProgress stores any float, and lerp extrapolates past 0 or 1.
     */
    private float progress;
    /**
     * Returned as both intrinsic width and intrinsic height, so the icon's natural size is square.
     */
    private final int size;
    private boolean spin;

    public DrawerArrowDrawable(Context context) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);
        // With a null AttributeSet, values come from the theme's drawerArrowStyle attribute, or
        // from the Base_Widget_AppCompat_DrawerArrowToggle style when the theme sets none.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(null, android.support.v7.appcompat.R.styleable.DrawerArrowToggle, android.support.v7.appcompat.R.attr.drawerArrowStyle, android.support.v7.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        setColor(attributes.getColor(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_color, 0));
        // This call also fills maxCutForBarSize. A thickness of 0 equals the paint's starting
        // stroke width, so the branch is skipped and the cut stays 0.
        setBarThickness(attributes.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_thickness, 0.0f));
        setSpinEnabled(attributes.getBoolean(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_spinBars, true));
        setGapSize(Math.round(attributes.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0f)));
        this.size = attributes.getDimensionPixelSize(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_drawableSize, 0);
        // barLength and arrowHeadLength are rounded to whole pixels, but arrowShaftLength is kept
        // fractional.
        this.barLength = Math.round(attributes.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_barLength, 0.0f));
        this.arrowHeadLength = Math.round(attributes.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0f));
        this.arrowShaftLength = attributes.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0f);
        // The TypedArray must not be read after recycle, so every attribute is fetched above this
        // line.
        attributes.recycle();
    }

    public void setColor(int color) {
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            invalidateSelf();
        }
    }

    public void setBarThickness(float thickness) {
        if (this.paint.getStrokeWidth() != thickness) {
            this.paint.setStrokeWidth(thickness);
            // Thickness 4 gives 4 / 2 × 0.7071 ≈ 1.414, which is how far the middle bar's ends are
            // trimmed at progress 1.
            this.maxCutForBarSize = (float) (thickness / 2.0f * Math.cos(ARROW_HEAD_ANGLE));
            invalidateSelf();
        }
    }

    public void setGapSize(float gap) {
        if (gap != this.barGap) {
            this.barGap = gap;
            invalidateSelf();
        }
    }

    public void setSpinEnabled(boolean spinBars) {
        if (this.spin != spinBars) {
            this.spin = spinBars;
            invalidateSelf();
        }
    }

    public void setVerticalMirror(boolean flipped) {
        if (this.verticalMirror != flipped) {
            this.verticalMirror = flipped;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        boolean rotated;
        Rect bounds = getBounds();
        // direction is only ever 2 here, so the default branch runs; 0 and 1 fix the direction, 3 and
        // default depend on the layout direction.
        switch (this.direction) {
            case 0:
                rotated = false;
                break;
            case 1:
                rotated = true;
                break;
            case 3:
                rotated = DrawableCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR;
                break;
            default:
                rotated = DrawableCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
                break;
        }
        // Diagonal of a square with side arrowHeadLength, e.g. 10 gives ≈ 14.14.
        float arrowHeadDiagonal = (float) Math.sqrt(this.arrowHeadLength * this.arrowHeadLength * 2.0f);
        // Width goes from barLength to the head diagonal. With barLength 18, a diagonal of 14.14
        // and progress 0.5, the result is 16.07.
        float arrowWidth = lerp(this.barLength, arrowHeadDiagonal, this.progress);
        float middleBarWidth = lerp(this.barLength, this.arrowShaftLength, this.progress);
        // Rounded so the trim on each end of the middle bar is a whole pixel.
        float middleBarCut = Math.round(lerp(0.0f, this.maxCutForBarSize, this.progress));
        float rotation = lerp(0.0f, ARROW_HEAD_ANGLE, this.progress);
        // Spans 0 to 180 when rotated and -180 to 0 otherwise; progress 0.5 without rotation gives
        // -90.
        float canvasRotation = lerp(rotated ? 0.0f : -180.0f, rotated ? 180.0f : 0.0f, this.progress);
        // Horizontal and vertical reach of each outer bar. At progress 0 the rotation is 0, so the
        // height is 0 and the reach equals arrowWidth.
        float arrowWidthX = Math.round(arrowWidth * Math.cos(rotation));
        float arrowHeight = Math.round(arrowWidth * Math.sin(rotation));
        this.path.rewind();
        // Goes from gap plus stroke at progress 0 to -maxCutForBarSize at 1, pulling the outer bars onto the
        // middle bar's ends.
        float topBottomBarOffset = lerp(this.barGap + this.paint.getStrokeWidth(), -this.maxCutForBarSize, this.progress);
        float barStartX = -middleBarWidth / 2.0f;
        // The middle bar starts cutPx in from its left end and is shortened by the cut on both
        // ends.
        this.path.moveTo(barStartX + middleBarCut, 0.0f);
        this.path.rLineTo(middleBarWidth - 2.0f * middleBarCut, 0.0f);
        // Both outer bars start at the middle bar's left x. One slopes down by arrowHeight and the
        // other slopes up, mirrored about the middle bar.
        this.path.moveTo(barStartX, topBottomBarOffset);
        this.path.rLineTo(arrowWidthX, arrowHeight);
        this.path.moveTo(barStartX, -topBottomBarOffset);
        this.path.rLineTo(arrowWidthX, -arrowHeight);
        this.path.close();
        // save and restore keep the translate and rotate below limited to this draw call.
        canvas.save();
        float strokeWidth = this.paint.getStrokeWidth();
        // Center the bars vertically, keeping the top offset on an even pixel count
        canvas.translate(bounds.centerX(), (float) ((int) (bounds.height() - 3.0f * strokeWidth - this.barGap * 2.0f) / 4 * 2 + (1.5d * strokeWidth + this.barGap)));
        // With spinning, the sign flips when exactly one of rotated and verticalMirror is true; without it
        // the icon only turns a fixed 180°.
        if (this.spin) {
            canvas.rotate((rotated ^ this.verticalMirror ? -1 : 1) * canvasRotation);
        } else if (rotated) {
            // Without spin, progress has no effect on the canvas rotation.
            canvas.rotate(180.0f);
        }
        canvas.drawPath(this.path, this.paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // The alpha is stored in the paint's colour, so a later setColor replaces it. setColor's
        // equality check likewise compares alpha together with RGB.
        if (alpha != this.paint.getAlpha()) {
            this.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // No equality check here, so every call invalidates. A null filter clears any previous
        // one.
        this.paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.size;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.size;
    }

    @Override
    public int getOpacity() {
        // Antialiased strokes leave partly transparent pixels.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * A changed value only triggers a redraw; all geometry is recomputed from it in draw.
     */
    public void setProgress(float progress) {
        if (this.progress != progress) {
            this.progress = progress;
            invalidateSelf();
        }
    }

    /**
     * Linear interpolation, e.g. lerp(2, 10, 0.25) = 4.
     */
    private static float lerp(float from, float to, float t) {
        // For t outside 0..1 the result extrapolates, e.g. lerp(2, 10, 1.5) = 14.
        return ((to - from) * t) + from;
    }
}
