/*
 * Gives typed access to the views of the nq_radio_layout resource. Both inflate overloads inflate
 * that layout and hand its root to bind. bind resolves nine ids under the root, turns the two
 * included sections into NavigationBinding and LayoutSurveyBottomNavigationBinding objects, and
 * builds an instance only when all are present. If any id is absent, it throws a
 * NullPointerException naming that id instead of returning a partial binding.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqRadioLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the root view given to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout searchButton;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchTxt;

  @NonNull
  public final TextView showAnswerProvided;

  /**
   * Typed as plain View, so any kind of view carrying R.id.view satisfies the lookup.
   */
  @NonNull
  public final View view;

  private NqRadioLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyTxt,
      @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull RadioGroup radioGroup, @NonNull RelativeLayout searchButton,
      @NonNull RelativeLayout searchLayout, @NonNull EditText searchTxt,
      @NonNull TextView showAnswerProvided, @NonNull View view) {
    this.rootView = rootView;
    this.emptyTxt = emptyTxt;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.radioGroup = radioGroup;
    this.searchButton = searchButton;
    this.searchLayout = searchLayout;
    this.searchTxt = searchTxt;
    this.showAnswerProvided = showAnswerProvided;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NqRadioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the caller is left to add getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqRadioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the return value equal to the layout's root even when a parent
    // is supplied; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.nq_radio_layout, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqRadioLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so on any break, id identifies the first view
    // that findViewById could not find under rootView.
    missingId: {
      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // This nested bind runs before radioGroup and the later ids are checked. If one of those is
      // absent, this result is discarded and the exception is thrown anyway.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      // This id is written in camel case, unlike the others here; the lookup uses R.id.radioGroup
      // exactly as it stands.
      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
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

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new NqRadioLayoutBinding((RelativeLayout) rootView, emptyTxt, binding_navigation,
          binding_navigationNew, radioGroup, searchButton, searchLayout, searchTxt,
          showAnswerProvided, view);
    }
    // Example: if every view exists except R.id.show_answer_provided, id still holds that value,
    // and the message ends in a name of the form package:id/show_answer_provided.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
