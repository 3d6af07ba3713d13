/*
 * Contract for a navigation item that builds its own view inside a parent, binds it with a
 * selected flag, and reports whether it handled a click.
 */
package net.callelix.material.navigationdrawer.descriptors;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface CompositeNavigationItemDescriptor extends NavigationItemDescriptor {
    @NonNull
    View createView(@NonNull Context context, @NonNull ViewGroup parent);

    void loadInto(@NonNull View view, boolean selected);

    boolean onClick(@NonNull View view);
}
