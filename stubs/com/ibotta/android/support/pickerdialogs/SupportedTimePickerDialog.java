// Stand-in for com.ibotta.android.support.pickerdialogs.SupportedTimePickerDialog: the platform
// TimePickerDialog in the given theme (the library's point was a spinner theme on every version).
package com.ibotta.android.support.pickerdialogs;

import android.app.TimePickerDialog;
import android.content.Context;

public class SupportedTimePickerDialog extends TimePickerDialog {
    public SupportedTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener,
                                     int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
    }

    public interface OnTimeSetListener extends TimePickerDialog.OnTimeSetListener {
    }
}
