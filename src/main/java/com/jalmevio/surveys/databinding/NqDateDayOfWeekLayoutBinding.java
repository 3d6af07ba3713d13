/*
 * Gives typed, non-null access to the children of the nq_date_day_of_week_layout resource,
 * including a date EditText, a days Spinner and a TextView named view. inflate creates the view
 * tree and passes its root to bind, and bind can also attach to a tree that was inflated
 * elsewhere. bind checks nine ids in a fixed order and wraps the navigation and navigation_new
 * includes in their own bindings. The first missing id ends the process with an exception, so
 * callers never receive a partly bound object.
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

public final class NqDateDayOfWeekLayoutBinding implements ViewBinding {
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
   * This field has the same id and type as in the day layout's binding, but it is looked up in the
   * nq_date_day_of_week_layout tree.
   */
  @NonNull
  public final Spinner days;

  @NonNull
  public final NavigationBinding navigation;

  /**
   * Holds the binding that LayoutSurveyBottomNavigationBinding.bind builds from the navigation_new
   * view.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView view;

  private NqDateDayOfWeekLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull EditText date, @NonNull Spinner days,
      @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull RelativeLayout top,
      @NonNull TextView view) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.date = date;
    this.days = days;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.top = top;
    this.view = view;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the root containing every bound field.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is not attached and gets no layout params from a container.
   */
  @NonNull
  public static NqDateDayOfWeekLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so parent only shapes the layout params, and addView runs
   * only when attachToParent is true. In that case a null parent is not allowed.
   */
  @NonNull
  public static NqDateDayOfWeekLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nq_date_day_of_week_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqDateDayOfWeekLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each assignment to id comes before its lookup, so leaving the block with break keeps the id
    // of the missing view. For example, if top is absent, the first six lookups have succeeded, id
    // is R.id.top, and the message ends in id/top.
    missingId: {
      id = R.id.answer_provided;
      TextView answerProvided = rootView.findViewById(R.id.answer_provided);
      if (answerProvided == null) {
        break missingId;
      }

      id = R.id.answer_provided_label;
      TextView answerProvidedLabel = rootView.findViewById(R.id.answer_provided_label);
      if (answerProvidedLabel == null) {
        break missingId;
      }

      id = R.id.answer_provided_layout;
      ScrollView answerProvidedLayout = rootView.findViewById(R.id.answer_provided_layout);
      if (answerProvidedLayout == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = rootView.findViewById(R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.days;
      Spinner days = rootView.findViewById(R.id.days);
      if (days == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(R.id.navigation);
      if (navigation == null) {
        break missingId;
      }
      // The include is checked as a plain View before NavigationBinding.bind wraps it, so an
      // absent include is reported by its own id.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(R.id.navigation_new);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(R.id.top);
      if (top == null) {
        break missingId;
      }

      id = R.id.view;
      TextView view = rootView.findViewById(R.id.view);
      if (view == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and a root of any other class throws
      // ClassCastException here.
      return new NqDateDayOfWeekLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, date, days, binding_navigation,
          binding_navigationNew, top, view);
    }
    // Resolves the numeric id into its package:type/entry name so that the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
