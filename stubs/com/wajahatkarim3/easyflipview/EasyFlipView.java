// Stand-in for com.wajahatkarim3.easyflipview.EasyFlipView: a FrameLayout of two children, the
// back side first and the front side second (as the library's layouts give them). It shows the
// front, and flipTheView() turns it with a half-turn animation to the other side.
package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyFlipView extends FrameLayout {
    private FlipState state = FlipState.FRONT_SIDE;

    public EasyFlipView(Context context) { super(context); }

    public EasyFlipView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public FlipState getCurrentFlipState() {
        return state;
    }

    public void flipTheView() {
        state = state == FlipState.FRONT_SIDE ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        showSide();
        setRotationY(90);
        animate().rotationY(0).setDuration(400).start();
    }

    private void showSide() {
        if (getChildCount() < 2) return;
        getChildAt(0).setVisibility(state == FlipState.BACK_SIDE ? View.VISIBLE : View.GONE);
        getChildAt(1).setVisibility(state == FlipState.FRONT_SIDE ? View.VISIBLE : View.GONE);
    }

    public enum FlipState { FRONT_SIDE, BACK_SIDE }
}
