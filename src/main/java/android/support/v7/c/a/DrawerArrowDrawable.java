package android.support.v7.c.a;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stroked three-bar icon that morphs by progress k_2: at 0 the bars sit stacked, at 1 the top and
 * bottom bars tilt 45° to meet the shortened middle bar.
 */
public class b extends Drawable {
    /**
     * 45° in radians; the tilt the outer bars reach at full progress.
     */
    private static final float b = ((float) Math.toRadians(45.0d));
    private float c;
    private float e;
    private float d;
    private float l;
    private int m = 2;
    private boolean j_3 = false;
    private float f;
    private final Paint a = new Paint();
    private final Path h = new Path();
    private float k_2;
    private final int i;
    private boolean g;

    public b(Context context) {
        this.a.setStyle(Paint.Style.STROKE);
        this.a.setStrokeJoin(Paint.Join.MITER);
        this.a.setStrokeCap(Paint.Cap.BUTT);
        this.a.setAntiAlias(true);
        // Any attribute missing from the theme falls back to the defaults below: 0 for sizes and
        // color, true for spinBars.
        TypedArray a = context.getTheme().obtainStyledAttributes(null, android.support.v7.appcompat.R.styleable.DrawerArrowToggle, android.support.v7.appcompat.R.attr.drawerArrowStyle, android.support.v7.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        a(a.getColor(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_color, 0));
        b(a.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_thickness, 0.0f));
        a(a.getBoolean(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_spinBars, true));
        // Rounded to whole pixels so bar spacing does not blur.
        c((float) Math.round(a.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0f)));
        this.i = a.getDimensionPixelSize(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_drawableSize, 0);
        this.d = (float) Math.round(a.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_barLength, 0.0f));
        this.c = (float) Math.round(a.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0f));
        this.e = a.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0f);
        // Recycled only after the last read; the array must not be touched afterwards.
        a.recycle();
    }

    public void a(int color) {
        if (color != this.a.getColor()) {
            this.a.setColor(color);
            invalidateSelf();
        }
    }

    public void b(float thickness) {
        if (this.a.getStrokeWidth() != thickness) {
            this.a.setStrokeWidth(thickness);
            // Half the stroke projected at 45°, e.g. thickness 4 gives 2 × 0.7071 ≈ 1.414.
            this.l = (float) (((double) (thickness / 2.0f)) * Math.cos((double) b));
            invalidateSelf();
        }
    }

    public void c(float gap) {
        if (gap != this.f) {
            this.f = gap;
            invalidateSelf();
        }
    }

    public void a(boolean spinBars) {
        if (this.g != spinBars) {
            this.g = spinBars;
            invalidateSelf();
        }
    }

    public void b(boolean flipped) {
        if (this.j_3 != flipped) {
            this.j_3 = flipped;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        boolean rotated;
        Rect bounds = getBounds();
        // m is only ever 2 here, so the default branch runs; 0 and 1 fix the direction, 3 and
        // default depend on the layout direction.
        switch (this.m) {
            case 0:
                rotated = false;
                break;
            case 1:
                rotated = true;
                break;
            case 3:
                rotated = android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 0;
                break;
            default:
                rotated = android.support.v4.graphics.drawable.DrawableCompat.getLayoutDirection(this) == 1;
                break;
        }
        // Diagonal of a square with side c, e.g. c = 10 gives ≈ 14.14.
        float arrowHeadDiagonal = (float) Math.sqrt((double) ((this.c * this.c) * 2.0f));
        // Linear blend from the bar length at progress 0 to the diagonal at progress 1.
        float arrowWidth = a(this.d, arrowHeadDiagonal, this.k_2);
        float middleBarWidth = a(this.d, this.e, this.k_2);
        float middleBarCut = Math.round(a(0.0f, this.l, this.k_2));
        float rotation = a(0.0f, b, this.k_2);
        // Sweeps -180→0 when not rotated and 0→180 when rotated, so both ends land on a multiple
        // of 180.
        float canvasRotation = a(rotated ? 0.0f : -180.0f, rotated ? 180.0f : 0.0f, this.k_2);
        // Rounded so both end points fall on whole pixels.
        float arrowWidth2 = Math.round(((double) arrowWidth) * Math.cos((double) rotation));
        float arrowHeight = Math.round(((double) arrowWidth) * Math.sin((double) rotation));
        // The path is rewound and rebuilt on every draw rather than reallocated.
        this.h.rewind();
        // Goes from gap plus stroke at progress 0 to -l at 1, pulling the outer bars onto the
        // middle bar's ends.
        float topBottomBarOffset = a(this.f + this.a.getStrokeWidth(), -this.l, this.k_2);
        float finalBarLength = (-middleBarWidth) / 2.0f;
        this.h.moveTo(finalBarLength + middleBarCut, 0.0f);
        this.h.rLineTo(middleBarWidth - (2.0f * middleBarCut), 0.0f);
        this.h.moveTo(finalBarLength, topBottomBarOffset);
        this.h.rLineTo(arrowWidth2, arrowHeight);
        this.h.moveTo(finalBarLength, -topBottomBarOffset);
        this.h.rLineTo(arrowWidth2, -arrowHeight);
        this.h.close();
        // Balanced by restore below so the translate and rotate never leak to other drawing.
        canvas.save();
        // Example: height 24, stroke 2, gap 3 gives (24 − 6 − 6) / 4 × 2 = 6, plus 3 + 3, so a
        // translate of 12.
        float strokeWidth = this.a.getStrokeWidth();
        // Center the bars vertically, keeping the top offset on an even pixel count
        canvas.translate((float) bounds.centerX(), (float) (((float) ((int) ((((float) bounds.height()) - (3.0f * strokeWidth)) - (this.f * 2.0f)) / 4 * 2)) + ((1.5d * ((double) strokeWidth)) + ((double) this.f))));
        // With spinning, the sign flips when exactly one of rotated and j_3 is true; without it
        // the icon only turns a fixed 180°.
        if (this.g) {
            canvas.rotate(((float) ((rotated ^ this.j_3) ? -1 : 1)) * canvasRotation);
        } else if (rotated) {
            canvas.rotate(180.0f);
        }
        canvas.drawPath(this.h, this.a);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != this.a.getAlpha()) {
            this.a.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.a.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.i;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.i;
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since antialiased strokes leave partly transparent
        // pixels.
        return -3;
    }

    public void d(float progress) {
        // Not clamped; values outside 0 to 1 extrapolate every blend in draw.
        if (this.k_2 != progress) {
            this.k_2 = progress;
            invalidateSelf();
        }
    }

    /**
     * Linear interpolation, e.g. a(2, 10, 0.25) = 4.
     */
    private static float a(float from, float to, float t) {
        return ((to - from) * t) + from;
    }
}
