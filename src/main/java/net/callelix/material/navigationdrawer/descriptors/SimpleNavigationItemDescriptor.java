package net.callelix.material.navigationdrawer.descriptors;

/**
 * The plain drawer item: an icon and a text.
 */
public class SimpleNavigationItemDescriptor extends BaseNavigationItemDescriptor {
    public SimpleNavigationItemDescriptor(int id) {
        super(id);
    }
}
