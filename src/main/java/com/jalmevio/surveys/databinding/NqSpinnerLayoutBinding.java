/*
 * Gives typed access to the views of the nq_spinner_layout resource, including a Spinner under
 * R.id.ettextSelectbox. Callers either inflate the layout through inflate, which finishes in bind,
 * or call bind on an existing root. bind checks eight ids in order and turns the two included
 * sections into NavigationBinding and LayoutSurveyBottomNavigationBinding objects. A binding is
 * returned only when all ids are present; otherwise bind throws a NullPointerException carrying
 * the first absent id's resource name.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqSpinnerLayoutBinding implements ViewBinding {
  /**
   * The layout root; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerProvided;

  @NonNull
  public final TextView answerProvidedLabel;

  @NonNull
  public final ScrollView answerProvidedLayout;

  @NonNull
  public final TextView emptyTxt;

  /**
   * Bound as a Spinner, so the view carrying R.id.ettextSelectbox must be a Spinner or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final Spinner ettextSelectbox;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  /**
   * The view under R.id.top, which bind requires to be a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout top;

  private NqSpinnerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView answerProvided,
      @NonNull TextView answerProvidedLabel, @NonNull ScrollView answerProvidedLayout,
      @NonNull TextView emptyTxt, @NonNull Spinner ettextSelectbox,
      @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.emptyTxt = emptyTxt;
    this.ettextSelectbox = ettextSelectbox;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NqSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout parameters. Attach is false so that bind
    // receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.nq_spinner_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqSpinnerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, which lets the code after the block report exactly
    // which lookup returned null.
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

      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      id = R.id.ettextSelectbox;
      Spinner ettextSelectbox = rootView.findViewById(id);
      if (ettextSelectbox == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before R.id.navigation_new and
      // R.id.top are checked.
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

      // Casts the root to RelativeLayout; a root of any other type fails with ClassCastException.
      return new NqSpinnerLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, emptyTxt, ettextSelectbox, binding_navigation,
          binding_navigationNew, top);
    }
    // Example: if R.id.top is the only absent view, the first seven lookups succeed, id holds
    // R.id.top, and the message ends in a name of the form package:id/top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
