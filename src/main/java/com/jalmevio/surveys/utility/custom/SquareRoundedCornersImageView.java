/*
 * Measures as a square whose side is the measured width. On every draw it clips the canvas to a
 * rounded rectangle of its current size before the image is drawn.
 */
package com.jalmevio.surveys.utility.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that lays out as a square sized by its width and clips its image to rounded corners.
 */
public class SquareRoundedCornersImageView extends AppCompatImageView {

    /**
     * In dp; onDraw multiplies it by the screen density, so at density 2.0 the radius is 16px.
     */
    private static final float CORNER_RADIUS_DP = 8f;
    /**
     * Kept as fields and reset on each draw so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public SquareRoundedCornersImageView(Context context) {
        super(context);
    }

    public SquareRoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRoundedCornersImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure runs first so getMeasuredWidth holds the width chosen for this spec; the
        // measured height is then replaced by that width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = CORNER_RADIUS_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
