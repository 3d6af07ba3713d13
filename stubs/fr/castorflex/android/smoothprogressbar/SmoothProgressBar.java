// Stand-in for fr.castorflex.android.smoothprogressbar.SmoothProgressBar: the platform's
// indeterminate horizontal ProgressBar.
package fr.castorflex.android.smoothprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SmoothProgressBar extends ProgressBar {
    public SmoothProgressBar(Context context) { this(context, null); }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // In this stub the library's spb_ XML attributes, such as colours, are ignored.
        setIndeterminate(true);
    }
}
