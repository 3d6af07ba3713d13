// Stand-in for me.itangqi.waveloadingview.WaveLoadingView: a round gauge filled from the bottom up
// to its progress (0-100) under a wavy surface, with a title in its centre.
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wave = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint title = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path water = new Path();
    private int progress;
    private String centerTitle;

    public WaveLoadingView(Context context) { this(context, null); }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * density);
        border.setColor(0xFF1E88E5);
        wave.setColor(0xFF64B5F6);
        title.setColor(0xFF212121);
        title.setTextAlign(Paint.Align.CENTER);
        title.setTextSize(18 * density);
    }

    public void setProgressValue(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCenterTitle(String text) {
        centerTitle = text;
        invalidate();
    }

    public void setCenterTitleColor(int color) {
        title.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f - border.getStrokeWidth();
        if (r <= 0) return;
        float cx = w / 2f, cy = h / 2f, top = cy + r - 2 * r * progress / 100f, amp = r / 12f;
        circle.reset();
        circle.addCircle(cx, cy, r, Path.Direction.CW);
        water.reset();
        water.moveTo(cx - r, cy + r);
        // In this stub the wave surface is a fixed sine curve that never moves, unlike the
        // library, whose wave animates. The library's wlv_ XML attributes, such as colours and
        // titles, are also ignored here.
        for (float x = cx - r; x <= cx + r; x += r / 20f) {
            water.lineTo(x, top + (progress == 0 || progress == 100 ? 0 : amp * (float) Math.sin((x - cx + r) / r * 2 * Math.PI)));
        }
        water.lineTo(cx + r, cy + r);
        water.close();
        canvas.save();
        canvas.clipPath(circle);
        canvas.drawPath(water, wave);
        canvas.restore();
        canvas.drawCircle(cx, cy, r, border);
        if (centerTitle != null) canvas.drawText(centerTitle, cx, cy - (title.ascent() + title.descent()) / 2, title);
    }
}
