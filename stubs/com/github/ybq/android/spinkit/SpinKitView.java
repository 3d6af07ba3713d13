// Stand-in for com.github.ybq.android.spinkit.SpinKitView: the platform's indeterminate spinning
// ProgressBar.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {
    public SpinKitView(Context context) { super(context); }

    /**
     * Ignores the SpinKit style and colour attributes, which the real view reads to pick and tint
     * its animation.
     */
    public SpinKitView(Context context, AttributeSet attrs) { super(context, attrs); }
}
