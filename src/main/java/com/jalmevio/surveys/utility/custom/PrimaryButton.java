package com.jalmevio.surveys.utility.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's main action button, a plain button (layouts style it).
 */
public class PrimaryButton extends Button {

    public PrimaryButton(Context context) {
        super(context);
    }

    public PrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrimaryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
