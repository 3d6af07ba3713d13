/*
 * Stores an item's id, text, icon and color resource ids through setters that return this, so
 * calls chain. These are turned into drawables and colors against a Context only when a getter is
 * called. A resource id of 0 means unset: getIcon then returns null, getActiveColor uses the
 * theme's colorAccent and getPassiveColor uses a fixed translucent black.
 */
package net.callelix.material.navigationdrawer.descriptors;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.callelix.material.navigationdrawer.internal.Utils;

/**
 * A drawer item drawn as an icon and a text, built with chained setters. The icon and the text take
 * the active color while the item is selected and the passive color otherwise.
 */
public class BaseNavigationItemDescriptor implements GraphicNavigationItemDescriptor {
    private final int id;
    private String text = "";
    /**
     * This and the color resource ids below default to 0, which the getters treat as unset.
     */
    private int iconResource;
    private int activeColorResource;
    private int passiveColorResource;
    private boolean sticky;
    /**
     * No method here changes these two fields, so items built from this class stay enabled and
     * keep the flag false.
     */
    private boolean enabled = true;
    private boolean iconColorAlwaysPassiveOff;

    public BaseNavigationItemDescriptor(int id) {
        this.id = id;
    }

    public BaseNavigationItemDescriptor text(String text) {
        this.text = text;
        return this;
    }

    /**
     * A sticky item stays selected after a click.
     */
    public BaseNavigationItemDescriptor sticky() {
        // Without this, a click still reaches the host but the selection stays where it was.
        this.sticky = true;
        return this;
    }

    public BaseNavigationItemDescriptor iconResource(int iconResource) {
        this.iconResource = iconResource;
        return this;
    }

    public BaseNavigationItemDescriptor activeColorResource(int activeColorResource) {
        this.activeColorResource = activeColorResource;
        return this;
    }

    public BaseNavigationItemDescriptor passiveColorResource(int passiveColorResource) {
        this.passiveColorResource = passiveColorResource;
        return this;
    }

    @NonNull
    @Override
    public String getText(@NonNull Context context) {
        // text(null) is accepted; the getter returns an empty string instead, as its @NonNull
        // result requires.
        return text == null ? "" : text;
    }

    @Nullable
    @Override
    public Drawable getIcon(@NonNull Context context) {
        return iconResource == 0 ? null : context.getResources().getDrawable(iconResource, context.getTheme());
    }

    @ColorInt
    @Override
    public int getActiveColor(@NonNull Context context) {
        if (activeColorResource != 0) {
            return context.getResources().getColor(activeColorResource, context.getTheme());
        }
        // Looks up colorAccent in the context's theme; 0xFF3F51B5 is returned when the theme has
        // none.
        return Utils.getColor(context, android.R.attr.colorAccent, 0xFF3F51B5);
    }

    @ColorInt
    @Override
    public int getPassiveColor(@NonNull Context context) {
        if (passiveColorResource != 0) {
            return context.getResources().getColor(passiveColorResource, context.getTheme());
        }
        // Black at alpha 0x8A, which is 138 of 255, about 54% opacity.
        return 0x8A000000;
    }

    @Override
    public boolean isIconColorAlwaysPassiveOff() {
        return iconColorAlwaysPassiveOff;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isSticky() {
        return sticky;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
