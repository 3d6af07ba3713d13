// Stand-in for com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog: a platform Dialog shown
// as a full-width sheet at the bottom of the screen with rounded top corners.
package com.deishelon.roundedbottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

public class RoundedBottomSheetDialog extends Dialog {
    public RoundedBottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        float r = 16 * getContext().getResources().getDisplayMetrics().density;
        GradientDrawable sheet = new GradientDrawable();
        sheet.setColor(0xFFFFFFFF);
        sheet.setCornerRadii(new float[] {r, r, r, r, 0, 0, 0, 0});
        window.setBackgroundDrawable(sheet);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
