/*
 * A single query for whether an item is enabled; NavigationItemDescriptor extends it.
 */
package net.callelix.material.navigationdrawer.descriptors;

public interface IEnabled {
    boolean isEnabled();
}
