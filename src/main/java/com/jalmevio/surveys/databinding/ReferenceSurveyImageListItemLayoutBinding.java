/*
 * Inflates or wraps the reference_survey_image_list_item_layout view tree and resolves twelve
 * child views by id into final fields, so callers reach them without repeated lookups. Both
 * inflate overloads end in bind, which does every lookup in one fixed order. bind then either
 * builds the object through the private constructor or throws, so an instance exists only when all
 * twelve views were found. The root must be a LinearLayout, and getRoot returns that same view.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ReferenceSurveyImageListItemLayoutBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the passed view to LinearLayout before it lands here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and every public field below is set once in the constructor from a lookup that bind has
   * already checked for null, so each stays non-null for the life of the binding.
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
  public final ImageView imageAnswerOne;

  @NonNull
  public final RelativeLayout imageLayout1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView questionFour;

  @NonNull
  public final TextView questionOne;

  @NonNull
  public final TextView questionThree;

  @NonNull
  public final TextView questionTwo;

  /**
   * Private, so bind is the only way to create an instance; it stores its arguments and does no
   * checks of its own.
   */
  private ReferenceSurveyImageListItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerFour, @NonNull TextView answerOne, @NonNull TextView answerThree,
      @NonNull TextView answerTwo, @NonNull TextView generatedId, @NonNull ImageView imageAnswerOne,
      @NonNull RelativeLayout imageLayout1, @NonNull ProgressBar progressBar,
      @NonNull TextView questionFour, @NonNull TextView questionOne, @NonNull TextView questionThree,
      @NonNull TextView questionTwo) {
    this.rootView = rootView;
    this.answerFour = answerFour;
    this.answerOne = answerOne;
    this.answerThree = answerThree;
    this.answerTwo = answerTwo;
    this.generatedId = generatedId;
    this.imageAnswerOne = imageAnswerOne;
    this.imageLayout1 = imageLayout1;
    this.progressBar = progressBar;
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

  /**
   * With no parent, the inflater has nothing to build the root's layout params against, so the
   * root's layout_ attributes are not applied and the caller must attach the view itself.
   */
  @NonNull
  public static ReferenceSurveyImageListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferenceSurveyImageListItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be made for it, and attach is always
    // false here so that this method decides about adding. When attachToParent is true, parent
    // must not be null.
    View root = inflater.inflate(R.layout.reference_survey_image_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceSurveyImageListItemLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    missingId: {
      id = R.id.answer_four;
      // findViewById searches the root and its descendants and gives null when no view has this
      // id; the result is cast to the variable's type, so a view of another class with this id
      // throws ClassCastException.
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

      id = R.id.image_answer_one;
      ImageView imageAnswerOne = rootView.findViewById(id);
      if (imageAnswerOne == null) {
        break missingId;
      }

      id = R.id.image_layout1;
      RelativeLayout imageLayout1 = rootView.findViewById(id);
      if (imageLayout1 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ReferenceSurveyImageListItemLayoutBinding((LinearLayout) rootView, answerFour,
          answerOne, answerThree, answerTwo, generatedId, imageAnswerOne, imageLayout1,
          progressBar, questionFour, questionOne, questionThree, questionTwo);
    }
    // Reached only through a break. getResourceName turns the int into package:type/entry text.
    // Because the lookups stop at the first null, only that view is named: with answer_four
    // present and answer_one absent, id holds R.id.answer_one and the message ends in
    // id/answer_one, even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
