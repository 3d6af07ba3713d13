/*
 * Gives typed access to the views of the nq_textarea_layout resource: an EditText inside a
 * material TextInputLayout, three TextView and ScrollView fields, and two included sections.
 * inflate builds the layout and hands its root to bind. bind resolves seven ids in order, wraps
 * the two included views in their own binding classes, and constructs the instance only when every
 * id is found, so no field is ever null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

/**
 * Instances hold references only; all behaviour is attached by the code that receives them.
 */
public final class NqTextareaLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerProvided;

  @NonNull
  public final TextView answerProvidedLabel;

  @NonNull
  public final ScrollView answerProvidedLayout;

  /**
   * Bound as an EditText, so the view under R.id.ettextBoxAnswer must be an EditText or a
   * subclass.
   */
  @NonNull
  public final EditText ettextBoxAnswer;

  /**
   * Bound as the material TextInputLayout found under R.id.ettextBoxAnswer_til; the lookup is
   * independent of the EditText one, so both ids must exist.
   */
  @NonNull
  public final TextInputLayout ettextBoxAnswerTil;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  private NqTextareaLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull EditText ettextBoxAnswer,
      @NonNull TextInputLayout ettextBoxAnswerTil, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.ettextBoxAnswer = ettextBoxAnswer;
    this.ettextBoxAnswerTil = ettextBoxAnswerTil;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static NqTextareaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and false. The caller adds the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqTextareaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the value returned is this layout's root; the parent, if any,
    // only provides layout parameters.
    View root = inflater.inflate(R.layout.nq_textarea_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqTextareaLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On any break, id holds the id of the lookup that returned null, and control skips the
    // constructor to reach the exception.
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

      id = R.id.ettextBoxAnswer;
      EditText ettextBoxAnswer = rootView.findViewById(id);
      if (ettextBoxAnswer == null) {
        break missingId;
      }

      id = R.id.ettextBoxAnswer_til;
      TextInputLayout ettextBoxAnswerTil = rootView.findViewById(id);
      if (ettextBoxAnswerTil == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // The nested binding is built only after its view is confirmed non-null, so
      // NavigationBinding.bind never receives null.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      // This is the last lookup, so once this view is found, construction follows with no further
      // checks.
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      // The cast fails with ClassCastException unless the layout's root is a RelativeLayout.
      return new NqTextareaLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, ettextBoxAnswer, ettextBoxAnswerTil,
          binding_navigation, binding_navigationNew);
    }
    // Example: if R.id.ettextBoxAnswer_til is absent, three lookups before it succeed and one
    // follows, and the message ends in a name of the form package:id/ettextBoxAnswer_til.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
