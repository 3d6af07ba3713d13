/*
 * Base contract for both descriptor interfaces shown: an int id, a sticky flag, and the inherited
 * enabled check.
 */
package net.callelix.material.navigationdrawer.descriptors;

public interface NavigationItemDescriptor extends IEnabled {
    int getId();

    boolean isSticky();
}
