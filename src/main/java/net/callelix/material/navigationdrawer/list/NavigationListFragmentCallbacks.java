package net.callelix.material.navigationdrawer.list;

import android.view.View;

import net.callelix.material.navigationdrawer.descriptors.NavigationItemDescriptor;

/**
 * Implemented by the activity (or parent fragment) that hosts a navigation list fragment.
 * position is the row index in the list, id the clicked item's id.
 */
public interface NavigationListFragmentCallbacks {
    void onNavigationItemSelected(View view, int position, int id, NavigationItemDescriptor item);
}
