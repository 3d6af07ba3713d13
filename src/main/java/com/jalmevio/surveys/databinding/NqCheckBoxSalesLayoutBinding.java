/*
 * Binds the sales checkbox question layout: a list, a search box with its button and container, a
 * cart image, item and total counters, empty, error and answer texts, an add button, a plain view,
 * and the two navigation bars as nested bindings. inflate builds the tree and calls bind. bind
 * walks fifteen ids in a fixed order and stops at the first absent one with a NullPointerException
 * that carries its resource name; otherwise it returns a binding in which every field is non-null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class NqCheckBoxSalesLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FloatingActionButton addNew;

    public final ImageView cartImg;

    public final TextView emptyTxt;

    public final TextView errorText;

    public final TextView itemCount;

    public final ListView lvSurveyListMain;

    /**
     * Both navigation and navigationNew are held, so the layout must contain a view for each id;
     * if either is missing, bind throws.
     */
    public final NavigationBinding navigation;

    public final LayoutSurveyBottomNavigationBinding navigationNew;

    public final RelativeLayout qtyLayout;

    public final RelativeLayout searchButton;

    public final RelativeLayout searchLayout;

    public final EditText searchTxt;

    public final TextView showAnswerProvided;

    public final TextView totalItems;

    /**
     * Typed only as View, so a view of any class with id view satisfies bind.
     */
    public final View view;

    private NqCheckBoxSalesLayoutBinding(RelativeLayout rootView, FloatingActionButton addNew,
            ImageView cartImg, TextView emptyTxt, TextView errorText, TextView itemCount,
            ListView lvSurveyListMain, NavigationBinding navigation,
            LayoutSurveyBottomNavigationBinding navigationNew, RelativeLayout qtyLayout,
            RelativeLayout searchButton, RelativeLayout searchLayout, EditText searchTxt,
            TextView showAnswerProvided, TextView totalItems, View view) {
        this.rootView = rootView;
        this.addNew = addNew;
        this.cartImg = cartImg;
        this.emptyTxt = emptyTxt;
        this.errorText = errorText;
        this.itemCount = itemCount;
        this.lvSurveyListMain = lvSurveyListMain;
        this.navigation = navigation;
        this.navigationNew = navigationNew;
        this.qtyLayout = qtyLayout;
        this.searchButton = searchButton;
        this.searchLayout = searchLayout;
        this.searchTxt = searchTxt;
        this.showAnswerProvided = showAnswerProvided;
        this.totalItems = totalItems;
        this.view = view;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NqCheckBoxSalesLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent means no layout params come from a parent, and attachToParent false means
        // the root is returned detached for the caller to place.
        return inflate(inflater, null, false);
    }

    public static NqCheckBoxSalesLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, is used only for layout params during inflation; the explicit
        // addView below does the attaching and needs a non-null parent.
        View root = inflater.inflate(R.layout.nq_check_box_sales_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NqCheckBoxSalesLayoutBinding bind(View rootView) {
        int id;
        // Every step sets id before its lookup so the error path below can name the view; this
        // order decides which id is reported when several are missing, so with both cart_img and
        // search_txt absent only cart_img is named.
        missingId: {
            id = R.id.add_new;
            FloatingActionButton addNew = rootView.findViewById(id);
            if (addNew == null) {
                break missingId;
            }

            id = R.id.cart_img;
            ImageView cartImg = rootView.findViewById(id);
            if (cartImg == null) {
                break missingId;
            }

            id = R.id.empty_txt;
            TextView emptyTxt = rootView.findViewById(id);
            if (emptyTxt == null) {
                break missingId;
            }

            id = R.id.errorText;
            TextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.item_count;
            TextView itemCount = rootView.findViewById(id);
            if (itemCount == null) {
                break missingId;
            }

            id = R.id.lvSurvey_listMain;
            ListView lvSurveyListMain = rootView.findViewById(id);
            if (lvSurveyListMain == null) {
                break missingId;
            }

            id = R.id.navigation;
            // The view found under navigation is passed whole to NavigationBinding.bind, which
            // casts it to RelativeLayout and looks for its three children inside it.
            View navigation = rootView.findViewById(id);
            if (navigation == null) {
                break missingId;
            }
            NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

            id = R.id.navigation_new;
            View navigationNew = rootView.findViewById(id);
            if (navigationNew == null) {
                break missingId;
            }
            LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

            id = R.id.qty_layout;
            RelativeLayout qtyLayout = rootView.findViewById(id);
            if (qtyLayout == null) {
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

            id = R.id.show_answer_provided;
            TextView showAnswerProvided = rootView.findViewById(id);
            if (showAnswerProvided == null) {
                break missingId;
            }

            id = R.id.total_items;
            TextView totalItems = rootView.findViewById(id);
            if (totalItems == null) {
                break missingId;
            }

            id = R.id.view;
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            // The root is cast again for the rootView field; bind accepts any View, so a root of
            // another class throws ClassCastException here after all fifteen lookups have
            // succeeded.
            return new NqCheckBoxSalesLayoutBinding((RelativeLayout) rootView, addNew, cartImg,
                    emptyTxt, errorText, itemCount, lvSurveyListMain, binding_navigation,
                    binding_navigationNew, qtyLayout, searchButton, searchLayout, searchTxt,
                    showAnswerProvided, totalItems, view);
        }
        // Here id is the value set just before the failed lookup, so the message is "Missing
        // required view with ID: " followed by a name ending in id/ and that entry, such as
        // id/search_txt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
