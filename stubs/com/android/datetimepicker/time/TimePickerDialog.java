// Stand-in for com.android.datetimepicker.time.TimePickerDialog: a platform DialogFragment showing
// a RadialPickerLayout (a platform TimePicker) whose OK button reports the picked time to the
// listener.
package com.android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class TimePickerDialog extends DialogFragment {
    private OnTimeSetListener listener;

    public void setOnTimeSetListener(OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The library opens at the time given to newInstance; this platform TimePicker opens at
        // the current time.
        RadialPickerLayout layout = new RadialPickerLayout(getActivity());
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    if (listener != null) listener.onTimeSet(layout, layout.getHours(), layout.getMinutes());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }
}
