/*
 * Contract for a navigation item described as data instead of a view: its text, an optional icon,
 * and two colour ints, each resolved through the given Context, plus one boolean flag.
 */
package net.callelix.material.navigationdrawer.descriptors;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface GraphicNavigationItemDescriptor extends NavigationItemDescriptor {
    @NonNull String getText(@NonNull Context context);

    /**
     * Returns the icon of the navigation item.
     */
    @Nullable Drawable getIcon(@NonNull Context context);

    /**
     * Returns a packed ARGB colour int, as the ColorInt annotation marks, and so does
     * getPassiveColor below.
     */
    @ColorInt
    int getActiveColor(@NonNull Context context);

    @ColorInt
    int getPassiveColor(@NonNull Context context);

    boolean isIconColorAlwaysPassiveOff();
}
