/*
 * Binds the checkbox question layout built around an ObservableListView, with a progress bar, a
 * bottom bar, empty, error and answer texts, and an add button. It also holds three nested
 * bindings: the navigation bar, the survey bottom navigation and the search bar. Both inflate
 * overloads go through bind, which checks ten ids in order and throws NullPointerException naming
 * the first missing one.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.custom.ObservableListView;

public final class NqCheckboxLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FloatingActionButton addNew;

    public final LinearLayout bottomBar;

    public final TextView emptyTxt;

    public final TextView errorText;

    /**
     * Declared as the app's ObservableListView, so the element under lvSurvey_listMain must be
     * that class or a subclass of it for the lookup's cast to succeed.
     */
    public final ObservableListView lvSurveyListMain;

    public final NavigationBinding navigation;

    public final LayoutSurveyBottomNavigationBinding navigationNew;

    /**
     * Wraps the view with id parent_search_view; PartialSearchBarBinding.bind resolved its
     * children when this binding was created.
     */
    public final PartialSearchBarBinding parentSearchView;

    public final ProgressBar progressBar;

    public final TextView showAnswerProvided;

    private NqCheckboxLayoutBinding(RelativeLayout rootView, FloatingActionButton addNew,
            LinearLayout bottomBar, TextView emptyTxt, TextView errorText,
            ObservableListView lvSurveyListMain, NavigationBinding navigation,
            LayoutSurveyBottomNavigationBinding navigationNew,
            PartialSearchBarBinding parentSearchView, ProgressBar progressBar,
            TextView showAnswerProvided) {
        this.rootView = rootView;
        this.addNew = addNew;
        this.bottomBar = bottomBar;
        this.emptyTxt = emptyTxt;
        this.errorText = errorText;
        this.lvSurveyListMain = lvSurveyListMain;
        this.navigation = navigation;
        this.navigationNew = navigationNew;
        this.parentSearchView = parentSearchView;
        this.progressBar = progressBar;
        this.showAnswerProvided = showAnswerProvided;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NqCheckboxLayoutBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root is created detached and without layout params derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    public static NqCheckboxLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by addView below, which
        // throws NullPointerException if attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.nq_checkbox_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NqCheckboxLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.add_new;
            FloatingActionButton addNew = rootView.findViewById(id);
            if (addNew == null) {
                break missingId;
            }

            id = R.id.bottom_bar;
            LinearLayout bottomBar = rootView.findViewById(id);
            if (bottomBar == null) {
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

            id = R.id.lvSurvey_listMain;
            ObservableListView lvSurveyListMain = rootView.findViewById(id);
            if (lvSurveyListMain == null) {
                break missingId;
            }

            id = R.id.navigation;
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

            id = R.id.parent_search_view;
            View parentSearchView = rootView.findViewById(id);
            if (parentSearchView == null) {
                break missingId;
            }
            // This is the third nested binding, created after the two navigation bindings; any of
            // the three can throw from its own bind before progress_bar and show_answer_provided
            // are checked.
            PartialSearchBarBinding binding_parentSearchView = PartialSearchBarBinding.bind(parentSearchView);

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.show_answer_provided;
            TextView showAnswerProvided = rootView.findViewById(id);
            if (showAnswerProvided == null) {
                break missingId;
            }

            // Reached only after all ten lookups succeed, so no field of the returned binding is
            // null; the root cast still throws if the root is not a RelativeLayout.
            return new NqCheckboxLayoutBinding((RelativeLayout) rootView, addNew, bottomBar,
                    emptyTxt, errorText, lvSurveyListMain, binding_navigation, binding_navigationNew,
                    binding_parentSearchView, progressBar, showAnswerProvided);
        }
        // id still holds the last value assigned before the break, which is the missing view's id;
        // its resource name is appended to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
