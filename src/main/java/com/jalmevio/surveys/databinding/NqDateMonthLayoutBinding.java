/*
 * Binds the children of the nq_date_month_layout resource, including a date EditText and a months
 * Spinner, to typed non-null fields of one object. inflate builds the tree from the layout and
 * hands its root to bind, and bind can also be called on a view that already holds this layout.
 * bind finds nine children in a fixed order and turns the two navigation includes into their own
 * binding objects. An absent id stops the process with an exception before the constructor runs,
 * so every field of a returned instance refers to a found view.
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

public final class NqDateMonthLayoutBinding implements ViewBinding {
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
   * The one field that differs from the day layouts: the Spinner is looked up by the id months
   * instead of days.
   */
  @NonNull
  public final Spinner months;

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

  private NqDateMonthLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull EditText date, @NonNull Spinner months,
      @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull RelativeLayout top,
      @NonNull TextView view) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.date = date;
    this.months = months;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.top = top;
    this.view = view;
  }

  /**
   * Returns the RelativeLayout passed to bind, which contains all the bound children.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root is detached and gets no layout params from a container.
   */
  @NonNull
  public static NqDateMonthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false in the inflater call, so parent only provides layout params; the root
   * is added by hand when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static NqDateMonthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nq_date_month_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqDateMonthLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it equal to the missing view's id. For
    // example, if months is absent after the first four lookups succeed, id is R.id.months and the
    // exception ends in id/months.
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

      id = R.id.months;
      Spinner months = rootView.findViewById(R.id.months);
      if (months == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(R.id.navigation);
      if (navigation == null) {
        break missingId;
      }
      // The navigation include is found as a plain View and then given to its own binding class.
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

      // The root must be a RelativeLayout for this cast to succeed; otherwise ClassCastException
      // is thrown after every lookup has passed.
      return new NqDateMonthLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, date, months, binding_navigation,
          binding_navigationNew, top, view);
    }
    // getResourceName produces the readable package:type/entry name of the id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
