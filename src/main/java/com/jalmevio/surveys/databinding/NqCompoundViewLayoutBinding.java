/*
 * Gathers the child views of the nq_compound_view_layout resource into one object with a typed,
 * non-null field for each required child, so callers reach them without repeated lookups. A caller
 * either inflates the layout through inflate, which hands the new root to bind, or calls bind on a
 * view that already holds this layout. bind searches for each child in a fixed order and turns the
 * two navigation includes into their own bindings. It throws at the first absent id, so an
 * instance is only built once every lookup has found its view.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqCompoundViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerProvided;

  @NonNull
  public final TextView answerProvidedLabel;

  @NonNull
  public final LinearLayout answerProvidedLayout;

  @NonNull
  public final LinearLayout dates;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final NavigationBinding navigation;

  /**
   * Holds the result of LayoutSurveyBottomNavigationBinding.bind applied to the navigation_new
   * view, not that view itself, so its children are reached through this object.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final RelativeLayout top;

  private NqCompoundViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull LinearLayout answerProvidedLayout, @NonNull LinearLayout dates,
      @NonNull TextView errorText, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.dates = dates;
    this.errorText = errorText;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.top = top;
  }

  /**
   * Returns the RelativeLayout that bind received, which is the view a caller adds to its own
   * hierarchy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument form with no parent, so the root gets no layout params from a
   * container and is not attached anywhere.
   */
  @NonNull
  public static NqCompoundViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the attach flag fixed to false, so LayoutInflater only uses parent to build
   * layout params, and then adds the root by hand when asked. Passing attachToParent as true
   * therefore needs a non-null parent.
   */
  @NonNull
  public static NqCompoundViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nq_compound_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqCompoundViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before calling findViewById, so a break leaves id naming the missing
    // view. For example, if the first four views are found but error_text is absent, id is
    // R.id.error_text and the message ends in id/error_text.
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
      LinearLayout answerProvidedLayout = rootView.findViewById(R.id.answer_provided_layout);
      if (answerProvidedLayout == null) {
        break missingId;
      }

      id = R.id.dates;
      LinearLayout dates = rootView.findViewById(R.id.dates);
      if (dates == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(R.id.error_text);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(R.id.navigation);
      if (navigation == null) {
        break missingId;
      }
      // The include is first checked as a plain View, then handed to its own binding so that its
      // children can be reached through the navigation field.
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

      // The cast expects the inflated root to be a RelativeLayout; a root of any other class fails
      // here with ClassCastException after all lookups succeed.
      return new NqCompoundViewLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, dates, errorText, binding_navigation,
          binding_navigationNew, top);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form, so the
    // exception names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
