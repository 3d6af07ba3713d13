// Stand-in for com.visualizer.amplitude.AudioRecordView: draws the recorder's amplitudes
// (0-32767) as a scrolling row of vertical bars, newest on the right; recreate() empties it.
package com.visualizer.amplitude;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordView extends View {
    private static final float MAX_AMPLITUDE = 32767f;
    private final List<Integer> amplitudes = new ArrayList<>();
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;

    public AudioRecordView(Context context) { this(context, null); }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = 3 * context.getResources().getDisplayMetrics().density;
        // Bar colour, width and spacing are fixed in this stub and the XML attributes passed in
        // are ignored, unlike the library view, which reads its chunk settings from them.
        bar.setColor(0xFFE53935);
    }

    public void update(int amplitude) {
        amplitudes.add(amplitude);
        int fit = (int) (getWidth() / (2 * barWidth)) + 1;
        while (amplitudes.size() > Math.max(fit, 1)) amplitudes.remove(0);
        invalidate();
    }

    public void recreate() {
        amplitudes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f, x = getWidth() - barWidth;
        for (int i = amplitudes.size() - 1; i >= 0 && x >= 0; i--, x -= 2 * barWidth) {
            float half = Math.max(barWidth / 2, Math.min(1f, amplitudes.get(i) / MAX_AMPLITUDE) * mid);
            canvas.drawRect(x, mid - half, x + barWidth, mid + half, bar);
        }
    }
}
