// Stand-in for com.github.curioustechizen.ago.RelativeTimeTextView: a platform TextView (the app
// only places it in a layout).
package com.github.curioustechizen.ago;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RelativeTimeTextView extends TextView {
    public RelativeTimeTextView(Context context) { super(context); }

    public RelativeTimeTextView(Context context, AttributeSet attrs) { super(context, attrs); }
}
