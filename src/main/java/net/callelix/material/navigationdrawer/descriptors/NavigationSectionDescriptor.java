package net.callelix.material.navigationdrawer.descriptors;

import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * One group of drawer items, shown under an optional heading. Sections are separated by a divider.
 */
public class NavigationSectionDescriptor extends ArrayList<NavigationItemDescriptor> {
    private String heading;

    public NavigationSectionDescriptor heading(String heading) {
        this.heading = heading;
        return this;
    }

    @Nullable
    public String getHeading() {
        return heading;
    }

    public NavigationSectionDescriptor addItem(NavigationItemDescriptor item) {
        add(item);
        return this;
    }
}
