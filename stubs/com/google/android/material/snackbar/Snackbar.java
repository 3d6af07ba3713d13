// Stand-in for Material's com.google.android.material.snackbar.Snackbar: a bar of text and an
// optional action button laid over the bottom of the nearest FrameLayout above the given view
// (the content view), removed after its duration or when its action is pressed. Its text view
// carries the app's id "snackbar_text" when the app's resources define it.
package com.google.android.material.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final TextView action;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        Context context = parent.getContext();
        this.parent = parent;
        this.duration = duration;
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view = new LinearLayout(context);
        view.setBackgroundColor(0xFF323232);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(context);
        int textId = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        if (textId != 0) message.setId(textId);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new TextView(context);
        action.setTextColor(0xFF80CBC4);
        action.setPadding(pad, 0, 0, 0);
        action.setVisibility(View.GONE);
        view.addView(action);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup found = null;
        for (View v = view; v != null; ) {
            // Only FrameLayouts count here; Material's Snackbar also stops at a CoordinatorLayout,
            // which this stub walks past.
            if (v instanceof FrameLayout) {
                found = (ViewGroup) v;
                if (v.getId() == android.R.id.content) break;
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        if (found == null) throw new IllegalArgumentException("No suitable parent found from the given view.");
        return new Snackbar(found, text, duration);
    }

    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        action.setText(text);
        // The action is shown even with empty text or a null listener, whereas Material hides it
        // in those cases.
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public Snackbar setActionTextColor(int color) {
        action.setTextColor(color);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        // Added at once with no animation or queue, so two snackbars can overlap; Material's
        // SnackbarManager shows one at a time.
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) {
            view.postDelayed(this::dismiss, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() {
        parent.removeView(view);
    }
}
