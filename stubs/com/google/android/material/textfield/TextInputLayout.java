// Stand-in for Material's com.google.android.material.textfield.TextInputLayout: a vertical
// LinearLayout around its EditText that shows the error text in a red TextView below it.
package com.google.android.material.textfield;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {
    private TextView errorView;

    public TextInputLayout(Context context) { this(context, null); }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * This gives only a red text line below the field; Material also recolours the field's
     * underline or outline and can show an error icon.
     */
    public void setError(CharSequence error) {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setTextColor(0xFFD32F2F);
        }
        if (errorView.getParent() == null) addView(errorView);
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getError() {
        return errorView == null || errorView.getVisibility() != View.VISIBLE ? null : errorView.getText();
    }
}
