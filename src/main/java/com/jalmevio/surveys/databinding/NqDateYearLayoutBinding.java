/*
 * Gives typed access to the views of nq_date_year_layout, which has a single years spinner where
 * the date-of-birth screen has day, month and year spinners. inflate builds the tree and passes
 * its root to bind. bind looks up each required id in a fixed order, turns the two included
 * navigation views into nested bindings, and stops with an exception naming the first id it cannot
 * find. A successful bind fills every final field once.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqDateYearLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerProvided;

  @NonNull
  public final TextView answerProvidedLabel;

  @NonNull
  public final ScrollView answerProvidedLayout;

  @NonNull
  public final EditText date;

  /**
   * A nested binding over the included navigation view, not a widget, so its buttons are read from
   * this object.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView view;

  @NonNull
  public final Spinner years;

  private NqDateYearLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull EditText date,
      @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull RelativeLayout top,
      @NonNull TextView view, @NonNull Spinner years) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.date = date;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.top = top;
    this.view = view;
    this.years = years;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NqDateYearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqDateYearLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here, but attaching is done below with addView, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.nq_date_year_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqDateYearLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block makes a failed lookup fall through to the throw. For example, if top is
    // missing, the lookups for answer_provided through navigation_new succeed, id is set to
    // R.id.top, and the message reports top.
    missingId: {
      id = R.id.answer_provided;
      TextView answerProvided = rootView.findViewById(id);
      if (answerProvided == null) {
        break missingId;
      }

      id = R.id.answer_provided_label;
      TextView answerProvidedLabel = rootView.findViewById(id);
      if (answerProvidedLabel == null) {
        break missingId;
      }

      id = R.id.answer_provided_layout;
      ScrollView answerProvidedLayout = rootView.findViewById(id);
      if (answerProvidedLayout == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // Bound as soon as the view is found, before view and years are checked.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.view;
      TextView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.years;
      Spinner years = rootView.findViewById(id);
      if (years == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast needs a RelativeLayout root.
      return new NqDateYearLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, date, binding_navigation, binding_navigationNew,
          top, view, years);
    }
    // The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
