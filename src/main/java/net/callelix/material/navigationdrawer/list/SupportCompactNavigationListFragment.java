package net.callelix.material.navigationdrawer.list;

/**
 * The narrow form of the drawer list, shown while the sliding pane is closed: icons only.
 */
public class SupportCompactNavigationListFragment extends SupportNavigationListFragment {
    @Override
    protected boolean showsText() {
        return false;
    }
}
