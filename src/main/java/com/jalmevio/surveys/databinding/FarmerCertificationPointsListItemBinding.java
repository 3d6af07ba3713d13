/*
 * Binds one row of a certification points list from
 * R.layout.farmer_certification_points_list_item. The row shows a question number and question
 * text, an answer with its answer text, a recommendation text, and a LinearLayout named
 * timeLineLayout. Inflation goes through inflate, which hands the new tree to bind. bind resolves
 * all six children by id and fails fast with the first missing one, so a half-built binding is
 * never returned. The references are final and point into a single row's views, so a list adapter
 * needs one instance per row view.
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

public final class FarmerCertificationPointsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNo;

  @NonNull
  public final TextView recommendationText;

  @NonNull
  public final LinearLayout timeLineLayout;

  private FarmerCertificationPointsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answer, @NonNull TextView answerText, @NonNull TextView question,
      @NonNull TextView questionNo, @NonNull TextView recommendationText,
      @NonNull LinearLayout timeLineLayout) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerText = answerText;
    this.question = question;
    this.questionNo = questionNo;
    this.recommendationText = recommendationText;
    this.timeLineLayout = timeLineLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FarmerCertificationPointsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FarmerCertificationPointsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps layout parameters from the list container
    // without adding the row; list adapters usually need exactly this, because the list itself
    // adds its rows.
    View root = inflater.inflate(R.layout.farmer_certification_points_list_item, parent, false);
    // Only for callers that attach directly; parent has to be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FarmerCertificationPointsListItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if question_no were absent, the block breaks
    // with id equal to R.id.question_no, after answer, answer_text and question were already
    // found.
    int id;
    missingId: {
      id = R.id.answer;
      TextView answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answer_text;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_no;
      TextView questionNo = rootView.findViewById(id);
      if (questionNo == null) {
        break missingId;
      }

      id = R.id.recommendation_text;
      TextView recommendationText = rootView.findViewById(id);
      if (recommendationText == null) {
        break missingId;
      }

      // The timeline container is typed as LinearLayout, so the layout must declare that view as a
      // LinearLayout or a subclass of it.
      id = R.id.time_line_layout;
      LinearLayout timeLineLayout = rootView.findViewById(id);
      if (timeLineLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; getRoot exposes it under that type.
      return new FarmerCertificationPointsListItemBinding((RelativeLayout) rootView, answer,
          answerText, question, questionNo, recommendationText, timeLineLayout);
    }
    // Reported name is the first missing id in lookup order; later views are not checked once one
    // fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
