// Stand-in for com.wdullaer.materialdatetimepicker.time.TimePickerDialog: a platform DialogFragment
// (shown with the activity's platform FragmentManager) holding the platform time picker dialog,
// which reports the picked hour and minute (second 0) to the listener.
package com.wdullaer.materialdatetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class TimePickerDialog extends DialogFragment {
    private OnTimeSetListener listener;
    private int hour;
    private int minute;
    private boolean is24Hour;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.hour = hourOfDay;
        dialog.minute = minute;
        dialog.is24Hour = is24HourMode;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.TimePickerDialog(getActivity(), (view, h, m) -> {
            if (listener != null) listener.onTimeSet(this, h, m, 0);
        }, hour, minute, is24Hour);
    }

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }
}
