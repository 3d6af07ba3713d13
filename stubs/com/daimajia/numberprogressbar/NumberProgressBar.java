// Stand-in for com.daimajia.numberprogressbar.NumberProgressBar: a platform horizontal ProgressBar
// that writes its percentage over the bar.
package com.daimajia.numberprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NumberProgressBar extends ProgressBar {
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) { this(context, null); }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        text.setColor(0xFF212121);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The library draws this text where the reached part of the bar ends; here it always sits
        // at the bar's centre.
        int percent = getMax() <= 0 ? 0 : getProgress() * 100 / getMax();
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
