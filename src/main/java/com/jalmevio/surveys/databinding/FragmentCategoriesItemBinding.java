/*
 * Wraps the view tree inflated from R.layout.fragment_categories_item and exposes its root
 * RelativeLayout and four child views as final fields. Either inflate overload builds the tree and
 * hands the root to bind. bind looks up each child by id in a fixed order and builds an instance
 * only once every lookup succeeds; otherwise it throws. Callers then read the fields directly, and
 * the fields never change.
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

public final class FragmentCategoriesItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout imageContainer;

    @NonNull
    public final TextView noOfSurveys;

    @NonNull
    public final TextView title;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private FragmentCategoriesItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
            @NonNull RelativeLayout imageContainer, @NonNull TextView noOfSurveys,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.imageContainer = imageContainer;
        this.noOfSurveys = noOfSurveys;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCategoriesItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCategoriesItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root, and
        // attaching is done by hand below; a true attachToParent with a null parent throws at
        // addView.
        View root = inflater.inflate(R.layout.fragment_categories_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCategoriesItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.image;
            // findViewById is generic, so if the view with this id is not an ImageView, the
            // assignment throws ClassCastException rather than yielding null.
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_container;
            RelativeLayout imageContainer = rootView.findViewById(id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.no_of_surveys;
            TextView noOfSurveys = rootView.findViewById(id);
            if (noOfSurveys == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The layout root must itself be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new FragmentCategoriesItemBinding((RelativeLayout) rootView, image,
                    imageContainer, noOfSurveys, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
