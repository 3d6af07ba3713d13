// Stand-in for com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar: a platform
// horizontal ProgressBar that animates to a new progress over the given time.
package com.sasank.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {
    public RoundedHorizontalProgressBar(Context context) { this(context, null); }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void animateProgress(int durationMs, int progress) {
        ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(durationMs).start();
    }
}
