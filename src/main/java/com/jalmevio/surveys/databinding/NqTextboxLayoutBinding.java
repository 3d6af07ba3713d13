/*
 * Gives typed, non-null references to the views of the nq_textbox_layout resource, so screen code
 * reads fields instead of calling findViewById. Both inflate overloads inflate that resource and
 * pass its root to bind. bind looks up each required ID in a fixed order and wraps the two
 * included navigation layouts in their own binding objects. It then returns a fully populated
 * instance, or throws a NullPointerException naming the first ID it could not find. Instances
 * cannot change once built, and their root must be a RelativeLayout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

/**
 * Every public field is final and is set once by the private constructor. A binding therefore
 * reflects the view tree as it was when bind ran, and replacing views afterwards does not update
 * it.
 */
public final class NqTextboxLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerProvided;

  @NonNull
  public final TextView answerProvidedLabel;

  @NonNull
  public final ScrollView answerProvidedLayout;

  @NonNull
  public final EditText ettextBoxAnswer;

  @NonNull
  public final TextInputLayout ettextBoxAnswerTil;

  @NonNull
  public final EditText lName;

  @NonNull
  public final TextInputLayout lNameTil;

  @NonNull
  public final LinearLayout namesLayout;

  /**
   * Nested binding for an included layout, built from the view found under R.id.navigation rather
   * than held as a plain View.
   */
  @NonNull
  public final NavigationBinding navigation;

  /**
   * Second nested binding, built from the view under R.id.navigation_new. It is a separate object
   * from navigation, and both included views are required.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final EditText other;

  @NonNull
  public final TextInputLayout otherTil;

  @NonNull
  public final RelativeLayout top;

  /**
   * Private, so the static bind is the only way to build an instance. It stores the references it
   * is given without checking them.
   */
  private NqTextboxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull EditText ettextBoxAnswer,
      @NonNull TextInputLayout ettextBoxAnswerTil, @NonNull EditText lName,
      @NonNull TextInputLayout lNameTil, @NonNull LinearLayout namesLayout,
      @NonNull NavigationBinding navigation, @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull EditText other, @NonNull TextInputLayout otherTil, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.ettextBoxAnswer = ettextBoxAnswer;
    this.ettextBoxAnswerTil = ettextBoxAnswerTil;
    this.lName = lName;
    this.lNameTil = lNameTil;
    this.namesLayout = namesLayout;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.other = other;
    this.otherTil = otherTil;
    this.top = top;
  }

  /**
   * Returns the layout's outer RelativeLayout, narrowing the View type the ViewBinding interface
   * declares so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached. With no parent the inflater cannot
   * turn the root's layout_ attributes into layout params, so whoever adds the view later must
   * supply them.
   */
  @NonNull
  public static NqTextboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqTextboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning this layout's own root rather than parent, which is
    // the view bind needs. parent is still passed so that layout params are built from it.
    View root = inflater.inflate(R.layout.nq_textbox_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it, and
    // the root is added after parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqTextboxLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup returns null and breaks out of the
    // labelled block it still holds the ID that failed.
    int id;
    missingId: {
      id = R.id.answer_provided;
      TextView answerProvided = rootView.findViewById(R.id.answer_provided);
      if (answerProvided == null) {
        break missingId;
      }

      // For example, if answer_provided is found but answer_provided_label is not, the break here
      // leaves id as R.id.answer_provided_label and the later lookups never run.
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

      id = R.id.ettextBoxAnswer;
      EditText ettextBoxAnswer = rootView.findViewById(R.id.ettextBoxAnswer);
      if (ettextBoxAnswer == null) {
        break missingId;
      }

      id = R.id.ettextBoxAnswer_til;
      TextInputLayout ettextBoxAnswerTil = rootView.findViewById(R.id.ettextBoxAnswer_til);
      if (ettextBoxAnswerTil == null) {
        break missingId;
      }

      id = R.id.l_name;
      EditText lName = rootView.findViewById(R.id.l_name);
      if (lName == null) {
        break missingId;
      }

      id = R.id.l_name_til;
      TextInputLayout lNameTil = rootView.findViewById(R.id.l_name_til);
      if (lNameTil == null) {
        break missingId;
      }

      id = R.id.names_layout;
      LinearLayout namesLayout = rootView.findViewById(R.id.names_layout);
      if (namesLayout == null) {
        break missingId;
      }

      id = R.id.navigation;
      // The included layout is looked up as a plain View and handed to NavigationBinding.bind.
      // Only the presence of the outer view is checked at this level.
      View navigation = rootView.findViewById(R.id.navigation);
      if (navigation == null) {
        break missingId;
      }
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(R.id.navigation_new);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.other;
      EditText other = rootView.findViewById(R.id.other);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_til;
      TextInputLayout otherTil = rootView.findViewById(R.id.other_til);
      if (otherTil == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(R.id.top);
      if (top == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a RelativeLayout
      // therefore fails with ClassCastException rather than with the missing-ID message.
      return new NqTextboxLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, ettextBoxAnswer, ettextBoxAnswerTil, lName,
          lNameTil, namesLayout, binding_navigation, binding_navigationNew, other, otherTil, top);
    }
    // Reached only through a break. getResourceName converts the numeric ID into its full resource
    // name, ending in id/answer_provided_label in the example above, so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
