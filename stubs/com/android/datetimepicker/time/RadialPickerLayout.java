// Stand-in for com.android.datetimepicker.time.RadialPickerLayout: the picking view of this
// library's TimePickerDialog, here a FrameLayout around a platform TimePicker.
package com.android.datetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

public class RadialPickerLayout extends FrameLayout {
    final TimePicker picker;

    public RadialPickerLayout(Context context) { this(context, null); }

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new TimePicker(context);
        addView(picker);
    }

    public int getHours() {
        return picker.getHour();
    }

    public int getMinutes() {
        return picker.getMinute();
    }
}
