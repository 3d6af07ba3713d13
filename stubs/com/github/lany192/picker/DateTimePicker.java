// Stand-in for com.github.lany192.picker.DateTimePicker: a LinearLayout of the platform's spinner
// DatePicker and two NumberPickers (hour 0-23, minute 0-59) that reports every change (month
// zero-based, second 0) to its listener, and draws the wheels' selection dividers itself in the
// given colour and thickness.
package com.github.lany192.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DateTimePicker extends LinearLayout {
    private final DatePicker datePicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final Paint divider = new Paint();
    private int dividerThickness = 2;
    private OnChangedListener listener;

    public DateTimePicker(Context context) { this(context, null); }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar now = Calendar.getInstance();
        datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        datePicker.setOnDateChangedListener((v, y, m, d) -> changed());
        hourPicker = number(context, 23, now.get(Calendar.HOUR_OF_DAY));
        minutePicker = number(context, 59, now.get(Calendar.MINUTE));
        addView(datePicker);
        addView(hourPicker);
        addView(minutePicker);
        divider.setColor(0xFF757575);
        setWillNotDraw(false);
        setDividerHeight(this, 0);
    }

    private NumberPicker number(Context context, int max, int value) {
        NumberPicker p = new NumberPicker(context);
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setValue(value);
        p.setFormatter(i -> String.format("%02d", i));
        p.setOnValueChangedListener((v, o, n) -> changed());
        return p;
    }

    private void changed() {
        if (listener != null) {
            listener.onChanged(this, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                    hourPicker.getValue(), minutePicker.getValue(), 0);
        }
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void setMaxDate(long maxDate) {
        datePicker.setMaxDate(maxDate);
    }

    public void setDividerColor(int color) {
        divider.setColor(color);
        invalidate();
    }

    public void setDividerThickness(int thickness) {
        dividerThickness = thickness;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawDividers(canvas, this, 0, 0);
    }

    /** Two lines around each wheel's middle row, 48dp apart as the platform draws them. */
    private void drawDividers(Canvas canvas, View v, int x, int y) {
        if (v instanceof NumberPicker) {
            float half = 24 * getResources().getDisplayMetrics().density;
            for (float line : new float[] {y + v.getHeight() / 2f - half, y + v.getHeight() / 2f + half}) {
                canvas.drawRect(x, line - dividerThickness / 2f, x + v.getWidth(), line + dividerThickness / 2f, divider);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child.getVisibility() == VISIBLE) drawDividers(canvas, child, x + child.getLeft(), y + child.getTop());
            }
        }
    }

    private static void setDividerHeight(View v, int height) {
        if (v instanceof NumberPicker) ((NumberPicker) v).setSelectionDividerHeight(height);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) setDividerHeight(((ViewGroup) v).getChildAt(i), height);
        }
    }

    public interface OnChangedListener {
        void onChanged(DateTimePicker picker, int year, int month, int day, int hour, int minute, int second);
    }
}
