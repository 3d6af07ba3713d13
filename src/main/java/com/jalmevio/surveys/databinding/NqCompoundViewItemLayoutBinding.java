/*
 * Binds one compound-view item: a RelativeLayout root holding a label TextView, an EditText answer
 * field and an inner RelativeLayout container. inflate creates the item, and bind resolves view1,
 * view_ans1 and view_label1 in that order, throwing NullPointerException with the name of the
 * first missing id.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqCompoundViewItemLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final RelativeLayout view1;

    public final EditText viewAns1;

    public final TextView viewLabel1;

    private NqCompoundViewItemLayoutBinding(RelativeLayout rootView, RelativeLayout view1,
            EditText viewAns1, TextView viewLabel1) {
        this.rootView = rootView;
        this.view1 = view1;
        this.viewAns1 = viewAns1;
        this.viewLabel1 = viewLabel1;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the item is created detached and without layout params derived from a
     * parent; callers adding it to a group must place it themselves.
     */
    public static NqCompoundViewItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NqCompoundViewItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.nq_compound_view_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NqCompoundViewItemLayoutBinding bind(View rootView) {
        int id;
        // If view_ans1 is missing, id stays at that value, view_label1 is not searched and the
        // message names id/view_ans1; a widget of the wrong class throws ClassCastException
        // instead.
        missingId: {
            id = R.id.view1;
            RelativeLayout view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view_ans1;
            EditText viewAns1 = rootView.findViewById(id);
            if (viewAns1 == null) {
                break missingId;
            }

            id = R.id.view_label1;
            TextView viewLabel1 = rootView.findViewById(id);
            if (viewLabel1 == null) {
                break missingId;
            }

            return new NqCompoundViewItemLayoutBinding((RelativeLayout) rootView, view1, viewAns1,
                    viewLabel1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
