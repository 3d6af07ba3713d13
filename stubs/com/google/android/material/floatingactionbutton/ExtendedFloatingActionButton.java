// Stand-in for Material's com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton:
// a platform Button (text and optional icon) that the app clicks.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ExtendedFloatingActionButton extends Button {
    public ExtendedFloatingActionButton(Context context) { super(context); }

    public ExtendedFloatingActionButton(Context context, AttributeSet attrs) { super(context, attrs); }
}
