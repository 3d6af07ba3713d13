/*
 * Holds typed references to the back button, the forward button and the forward container of the
 * navigation layout, whose root is a RelativeLayout. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up each required child by id and either returns a filled binding
 * or throws, naming the first id it could not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NavigationBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ImageButton back;

    public final ImageButton forward;

    public final RelativeLayout forwardLayout;

    /**
     * This is the same object as the root, because bind sets it from the cast root view, so it and
     * getRoot() always refer to one RelativeLayout.
     */
    public final RelativeLayout navigation;

    private NavigationBinding(RelativeLayout rootView, ImageButton back, ImageButton forward,
            RelativeLayout forwardLayout, RelativeLayout navigation) {
        this.rootView = rootView;
        this.back = back;
        this.forward = forward;
        this.forwardLayout = forwardLayout;
        this.navigation = navigation;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NavigationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NavigationBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets the inflater build layout params for the root, while false keeps
        // the root detached, so attaching is done here by hand; attachToParent true with a null
        // parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.navigation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NavigationBinding bind(View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this labelled block
        // leaves id at the first missing view; for example, a missing forward button gives a
        // message ending in id/forward, and forward_layout is never looked up.
        missingId: {
            id = R.id.back;
            ImageButton back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.forward;
            ImageButton forward = rootView.findViewById(id);
            if (forward == null) {
                break missingId;
            }

            id = R.id.forward_layout;
            RelativeLayout forwardLayout = rootView.findViewById(id);
            if (forwardLayout == null) {
                break missingId;
            }

            RelativeLayout navigation = (RelativeLayout) rootView;

            return new NavigationBinding((RelativeLayout) rootView, back, forward, forwardLayout,
                    navigation);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
