/*
 * Wraps the view tree inflated from R.layout.fragment_product_quantity: a RelativeLayout root, two
 * plain Views, a TextInputLayout, an EditText, a TextView and two sub-layouts exposed as their own
 * binding objects rather than as raw views. bind resolves each id in order. For each of the two
 * sub-layouts, it finds the view under that id and hands it to that part's own bind, so the nested
 * bindings are built before this one.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

public final class FragmentProductQuantityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View line967;

    @NonNull
    public final View line968;

    /**
     * Held as a NavigationBinding rather than a View, so callers reach that sub-layout through its
     * binding object.
     */
    @NonNull
    public final NavigationBinding navigation;

    @NonNull
    public final LayoutSurveyBottomNavigationBinding navigationNew;

    @NonNull
    public final TextInputLayout numberTil;

    @NonNull
    public final EditText productQuantity;

    @NonNull
    public final TextView weight;

    private FragmentProductQuantityBinding(@NonNull RelativeLayout rootView,
            @NonNull View line967, @NonNull View line968, @NonNull NavigationBinding navigation,
            @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
            @NonNull TextInputLayout numberTil, @NonNull EditText productQuantity,
            @NonNull TextView weight) {
        this.rootView = rootView;
        this.line967 = line967;
        this.line968 = line968;
        this.navigation = navigation;
        this.navigationNew = navigationNew;
        this.numberTil = numberTil;
        this.productQuantity = productQuantity;
        this.weight = weight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProductQuantityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProductQuantityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_product_quantity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProductQuantityBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.line_967;
            View line967 = rootView.findViewById(id);
            if (line967 == null) {
                break missingId;
            }

            id = R.id.line_968;
            View line968 = rootView.findViewById(id);
            if (line968 == null) {
                break missingId;
            }

            // The view found under this id is treated as the root of the navigation sub-layout and
            // passed to its binding below.
            id = R.id.navigation;
            View navigation = rootView.findViewById(id);
            if (navigation == null) {
                break missingId;
            }
            // NavigationBinding.bind runs before navigation_new is looked up. Any exception it
            // throws leaves this method at once, so later ids are not checked and this method's
            // own missing-id message is not produced.
            NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

            id = R.id.navigation_new;
            View navigationNew = rootView.findViewById(id);
            if (navigationNew == null) {
                break missingId;
            }
            // Same nesting as above for the second sub-layout, with its own binding type and the
            // same early exit on any exception.
            LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

            id = R.id.number_til;
            // The material TextInputLayout; a different widget type at number_til makes this
            // assignment throw ClassCastException.
            TextInputLayout numberTil = rootView.findViewById(id);
            if (numberTil == null) {
                break missingId;
            }

            // productQuantity is looked up from rootView directly, not through numberTil, so it is
            // found wherever it sits in the tree.
            id = R.id.product_quantity;
            EditText productQuantity = rootView.findViewById(id);
            if (productQuantity == null) {
                break missingId;
            }

            id = R.id.weight;
            TextView weight = rootView.findViewById(id);
            if (weight == null) {
                break missingId;
            }

            // The constructor receives the nested binding objects in place of the navigation and
            // navigation_new views found above.
            return new FragmentProductQuantityBinding((RelativeLayout) rootView, line967, line968,
                    binding_navigation, binding_navigationNew, numberTil, productQuantity, weight);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
