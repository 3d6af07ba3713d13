/*
 * Inflates or wraps the reference_survey_list_item_layout view tree and resolves nine TextViews by
 * id under a LinearLayout root. Each inflate overload ends in bind, which looks up the views one
 * by one in a fixed order. bind either constructs the binding, with every field non-null, or
 * throws a NullPointerException that names the first id it could not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ReferenceSurveyListItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * All nine public TextViews come from lookups that bind confirmed non-null, so no field of a
   * constructed binding is null.
   */
  @NonNull
  public final TextView answerFour;

  @NonNull
  public final TextView answerOne;

  @NonNull
  public final TextView answerThree;

  @NonNull
  public final TextView answerTwo;

  @NonNull
  public final TextView generatedId;

  @NonNull
  public final TextView questionFour;

  @NonNull
  public final TextView questionOne;

  @NonNull
  public final TextView questionThree;

  @NonNull
  public final TextView questionTwo;

  /**
   * Private; reachable only from bind once all nine lookups have succeeded.
   */
  private ReferenceSurveyListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerFour, @NonNull TextView answerOne, @NonNull TextView answerThree,
      @NonNull TextView answerTwo, @NonNull TextView generatedId, @NonNull TextView questionFour,
      @NonNull TextView questionOne, @NonNull TextView questionThree,
      @NonNull TextView questionTwo) {
    this.rootView = rootView;
    this.answerFour = answerFour;
    this.answerOne = answerOne;
    this.answerThree = answerThree;
    this.answerTwo = answerTwo;
    this.generatedId = generatedId;
    this.questionFour = questionFour;
    this.questionOne = questionOne;
    this.questionThree = questionThree;
    this.questionTwo = questionTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceSurveyListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is returned unattached and its XML layout_
    // attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferenceSurveyListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step and throws if
    // attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.reference_survey_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceSurveyListItemLayoutBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.answer_four;
      // findViewById matches the root or any descendant and returns null when absent; a
      // non-TextView with this id throws ClassCastException on assignment.
      TextView answerFour = rootView.findViewById(id);
      if (answerFour == null) {
        break missingId;
      }

      id = R.id.answer_one;
      TextView answerOne = rootView.findViewById(id);
      if (answerOne == null) {
        break missingId;
      }

      id = R.id.answer_three;
      TextView answerThree = rootView.findViewById(id);
      if (answerThree == null) {
        break missingId;
      }

      id = R.id.answer_two;
      TextView answerTwo = rootView.findViewById(id);
      if (answerTwo == null) {
        break missingId;
      }

      id = R.id.generated_id;
      TextView generatedId = rootView.findViewById(id);
      if (generatedId == null) {
        break missingId;
      }

      id = R.id.question_four;
      TextView questionFour = rootView.findViewById(id);
      if (questionFour == null) {
        break missingId;
      }

      id = R.id.question_one;
      TextView questionOne = rootView.findViewById(id);
      if (questionOne == null) {
        break missingId;
      }

      id = R.id.question_three;
      TextView questionThree = rootView.findViewById(id);
      if (questionThree == null) {
        break missingId;
      }

      id = R.id.question_two;
      TextView questionTwo = rootView.findViewById(id);
      if (questionTwo == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException for any other root class.
      return new ReferenceSurveyListItemLayoutBinding((LinearLayout) rootView, answerFour,
          answerOne, answerThree, answerTwo, generatedId, questionFour, questionOne, questionThree,
          questionTwo);
    }
    // With every answer view present but question_four absent, id holds R.id.question_four and the
    // message reads like "Missing required view with ID: package:id/question_four"; any later
    // missing views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
