/*
 * Holds typed references to the views of the nq_date_of_birth_layout resource, so callers never do
 * their own lookups. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds every required id under that root, wraps the two included navigation sections in
 * their own binding objects, and hands everything to the private constructor. bind can also be
 * called directly on a tree that is already inflated. Every field is final and set once, so a
 * binding keeps the views it found even if the tree is changed later.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqDateOfBirthLayoutBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout dates;

  @NonNull
  public final Spinner days;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Spinner months;

  /**
   * Not a view but a nested binding built from the included navigation view, so its children are
   * reached through this object.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView view1;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view3;

  @NonNull
  public final Spinner years;

  /**
   * Private so that instances come only from bind, after every argument has been found; the
   * parameter order must match the call at the end of bind.
   */
  private NqDateOfBirthLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull EditText date,
      @NonNull LinearLayout dates, @NonNull Spinner days, @NonNull TextView errorText,
      @NonNull Spinner months, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull RelativeLayout top,
      @NonNull TextView view1, @NonNull TextView view2, @NonNull TextView view3,
      @NonNull Spinner years) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.date = date;
    this.dates = dates;
    this.days = days;
    this.errorText = errorText;
    this.months = months;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.top = top;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.years = years;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NqDateOfBirthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqDateOfBirthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater take layout parameters
    // from the parent without attaching; attaching separately below keeps the returned view the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.nq_date_of_birth_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqDateOfBirthLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the constructor and lands on the throw below, with id still holding the
    // lookup that failed. For example, if days is absent, the first five lookups succeed, id
    // becomes R.id.days, findViewById returns null, and the error names that id.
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

      id = R.id.dates;
      LinearLayout dates = rootView.findViewById(id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.days;
      Spinner days = rootView.findViewById(id);
      if (days == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.months;
      Spinner months = rootView.findViewById(id);
      if (months == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any error it raises surfaces ahead
      // of a later missing id.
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

      id = R.id.view1;
      TextView view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      TextView view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      TextView view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.years;
      Spinner years = rootView.findViewById(id);
      if (years == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type fails here with
      // ClassCastException, but only after all lookups have passed.
      return new NqDateOfBirthLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, date, dates, days, errorText, months,
          binding_navigation, binding_navigationNew, top, view1, view2, view3, years);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
