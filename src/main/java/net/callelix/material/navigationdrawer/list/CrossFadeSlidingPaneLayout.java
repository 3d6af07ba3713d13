package net.callelix.material.navigationdrawer.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A two-pane layout: the first child is the navigation pane, the second the content. Opening the
 * pane shows it beside the content, closing hides it and gives the content the whole width. While
 * open, the shadow drawables are drawn on the pane's edges. The panes never overlap, so the slider
 * fade color (kept for getSliderFadeColor) has nothing to fade here.
 */
public class CrossFadeSlidingPaneLayout extends LinearLayout {
    private boolean open;
    private int sliderFadeColor;
    private Drawable shadowLeft;
    private Drawable shadowRight;

    public CrossFadeSlidingPaneLayout(Context context) {
        this(context, null);
    }

    public CrossFadeSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * The pane starts closed, as a sliding pane does.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOpen(open);
    }

    public void setSliderFadeColor(int color) {
        sliderFadeColor = color;
    }

    public void setShadowResourceLeft(int resId) {
        shadowLeft = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    public void setShadowResourceRight(int resId) {
        shadowRight = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    public int getSliderFadeColor() {
        return sliderFadeColor;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean openPane() {
        return setOpen(true);
    }

    public boolean closePane() {
        return setOpen(false);
    }

    private boolean setOpen(boolean open) {
        View pane = getPane();
        if (pane == null) {
            return false;
        }
        this.open = open;
        pane.setVisibility(open ? VISIBLE : GONE);
        requestLayout();
        invalidate();
        return true;
    }

    private View getPane() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View pane = getPane();
        if (pane == null || !open) {
            return;
        }
        int width = Math.round(8 * getResources().getDisplayMetrics().density);
        if (shadowLeft != null) {
            shadowLeft.setBounds(pane.getLeft() - width, pane.getTop(), pane.getLeft(), pane.getBottom());
            shadowLeft.draw(canvas);
        }
        if (shadowRight != null) {
            shadowRight.setBounds(pane.getRight(), pane.getTop(), pane.getRight() + width, pane.getBottom());
            shadowRight.draw(canvas);
        }
    }
}
