/*
 * Gives typed access to the two views of an image answer item, a TextView and an ImageView under a
 * RelativeLayout root. inflate creates the tree and passes it to bind, which checks both views and
 * builds the instance or throws naming the first view not found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionItemImageLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView answerText;

    @NonNull
    public final ImageView view;

    private SectionItemImageLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView answerText,
            @NonNull ImageView view) {
        this.rootView = rootView;
        this.answerText = answerText;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params only; the root is added by addView when attachToParent is
     * true, which then needs a non-null parent.
     */
    @NonNull
    public static SectionItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.section_item_image_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionItemImageLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.answer_text;
            TextView answerText = rootView.findViewById(id);
            if (answerText == null) {
                break missingId;
            }

            id = R.id.view;
            ImageView view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups; a root of another class throws
            // ClassCastException at this point.
            return new SectionItemImageLayoutBinding((RelativeLayout) rootView, answerText, view);
        }
        // Reached only by a break, with id set to the view not found, for example R.id.view when
        // the ImageView is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
