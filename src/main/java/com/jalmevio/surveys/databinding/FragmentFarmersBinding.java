/*
 * Wraps the view tree inflated from R.layout.fragment_farmers: a RelativeLayout root with nine
 * children, including a Button, a ListView, a ProgressBar, an EditText, an appcompat Toolbar and a
 * material FloatingActionButton. inflate builds the tree and hands the root to bind. bind resolves
 * each child by id in declaration order and either returns a complete binding or throws, naming
 * the first id it could not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class FragmentFarmersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button emptyButton;

    @NonNull
    public final RelativeLayout emptyView;

    /**
     * This is the material FloatingActionButton, so the layout needs that class or a subclass at
     * the fab id.
     */
    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final ListView list;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * searchButton is typed as a RelativeLayout, not a Button, so the layout must declare a
     * RelativeLayout or subclass under search_button.
     */
    @NonNull
    public final RelativeLayout searchButton;

    @NonNull
    public final RelativeLayout searchLayout;

    @NonNull
    public final EditText searchTxt;

    /**
     * This is the androidx.appcompat Toolbar, not android.widget.Toolbar; a framework Toolbar at
     * this id makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    private FragmentFarmersBinding(@NonNull RelativeLayout rootView, @NonNull Button emptyButton,
            @NonNull RelativeLayout emptyView, @NonNull FloatingActionButton fab,
            @NonNull ListView list, @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout searchButton, @NonNull RelativeLayout searchLayout,
            @NonNull EditText searchTxt, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.emptyButton = emptyButton;
        this.emptyView = emptyView;
        this.fab = fab;
        this.list = list;
        this.progressBar = progressBar;
        this.searchButton = searchButton;
        this.searchLayout = searchLayout;
        this.searchTxt = searchTxt;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFarmersBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, which leaves the caller to add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFarmersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while forcing attach to false makes the inflater return the layout
        // root, not the parent, and still derive the root's layout params from the parent.
        View root = inflater.inflate(R.layout.fragment_farmers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFarmersBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is overwritten before each lookup. After a break it still holds the failing id; on
        // success its last value is simply unused.
        missingId: {
            id = R.id.empty_button;
            Button emptyButton = rootView.findViewById(id);
            if (emptyButton == null) {
                break missingId;
            }

            id = R.id.empty_view;
            RelativeLayout emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = rootView.findViewById(id);
            if (fab == null) {
                break missingId;
            }

            id = R.id.list;
            ListView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            // Example: with progress_bar absent, emptyButton through list resolve, id becomes
            // R.id.progress_bar, the check breaks, and the four later ids are never searched.
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.search_button;
            RelativeLayout searchButton = rootView.findViewById(id);
            if (searchButton == null) {
                break missingId;
            }

            id = R.id.search_layout;
            RelativeLayout searchLayout = rootView.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.search_txt;
            EditText searchTxt = rootView.findViewById(id);
            if (searchTxt == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the cast fails if the root is
            // not a RelativeLayout.
            return new FragmentFarmersBinding((RelativeLayout) rootView, emptyButton, emptyView, fab,
                    list, progressBar, searchButton, searchLayout, searchTxt, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
