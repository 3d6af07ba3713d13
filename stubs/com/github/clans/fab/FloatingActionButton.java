// Stand-in for com.github.clans.fab.FloatingActionButton: a platform ImageButton showing its image on
// a round button in its normal and pressed colours (the theme's accent colour until set).
package com.github.clans.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    private int colorNormal;
    private int colorPressed;

    public FloatingActionButton(Context context) { this(context, null); }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        colorNormal = a.getColor(0, 0xFF607D8B);
        a.recycle();
        colorPressed = 0xFF000000 | ((colorNormal & 0xFEFEFE) >> 1);
        updateBackground();
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    /** Hides the button; it takes its place in the layout still, as the library's does. */
    public void hide(boolean animate) {
        setVisibility(INVISIBLE);
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, oval(colorPressed));
        states.addState(new int[0], oval(colorNormal));
        setBackground(states);
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }
}
