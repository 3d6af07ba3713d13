// Stand-in for androidx.cardview.widget.CardView (AndroidX CardView): a FrameLayout on a rounded,
// raised background, taking cardBackgroundColor, cardCornerRadius and cardElevation from its layout.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Attributes such as contentPadding, cardUseCompatPadding and cardMaxElevation are ignored here,
 * unlike in AndroidX.
 */
public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int color = Color.WHITE;
        float radius = 2 * density, elevation = 2 * density;
        // A null attrs, which AndroidX accepts, fails here, and names match whatever namespace
        // they are in.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            int res = attrs.getAttributeResourceValue(i, 0);
            if ("cardBackgroundColor".equals(name)) {
                color = res != 0 ? context.getColor(res) : attrs.getAttributeIntValue(i, color);
            } else if ("cardCornerRadius".equals(name)) {
                radius = res != 0 ? getResources().getDimension(res) : dimension(attrs.getAttributeValue(i), radius);
            } else if ("cardElevation".equals(name)) {
                elevation = res != 0 ? getResources().getDimension(res) : dimension(attrs.getAttributeValue(i), elevation);
            }
        }
        mBackground.setColor(color);
        mBackground.setCornerRadius(radius);
        setBackground(mBackground);
        setElevation(elevation);
    }

    /** A literal dimension as the binary layout gives it, e.g. "8.0dip". */
    private float dimension(String value, float fallback) {
        if (value == null) return fallback;
        String[][] units = {{"dip", "" + TypedValue.COMPLEX_UNIT_DIP}, {"dp", "" + TypedValue.COMPLEX_UNIT_DIP},
                {"px", "" + TypedValue.COMPLEX_UNIT_PX}, {"sp", "" + TypedValue.COMPLEX_UNIT_SP}};
        for (String[] u : units) {
            if (value.endsWith(u[0])) {
                float v = Float.parseFloat(value.substring(0, value.length() - u[0].length()));
                return TypedValue.applyDimension(Integer.parseInt(u[1]), v, getResources().getDisplayMetrics());
            }
        }
        // Units such as pt, mm or in fall back to the default here, whereas AndroidX resolves
        // them.
        return fallback;
    }
}
