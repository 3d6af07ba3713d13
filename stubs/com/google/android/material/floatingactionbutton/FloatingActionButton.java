// Stand-in for Material's com.google.android.material.floatingactionbutton.FloatingActionButton:
// a platform ImageButton showing its image on a round button of the theme's accent colour.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Unlike Material's button, this one draws no elevation shadow or ripple, and a theme without
 * colorAccent gets a fixed fallback colour.
 */
public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) { this(context, null); }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
            GradientDrawable round = new GradientDrawable();
            round.setShape(GradientDrawable.OVAL);
            round.setColor(a.getColor(0, 0xFF607D8B));
            a.recycle();
            setBackground(round);
        }
    }
}
