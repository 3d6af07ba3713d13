/*
 * Binds the activity_questions_list_item layout, a RelativeLayout with four TextViews:
 * group_indicator plus the same question, question_number and question_type IDs used by the child
 * item layout. inflate builds the tree and passes it to bind. bind checks each view in turn and
 * builds the binding only when all four are found. The root comes back through getRoot.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityQuestionsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView groupIndicator;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView questionType;

  private ActivityQuestionsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView groupIndicator, @NonNull TextView question,
      @NonNull TextView questionNumber, @NonNull TextView questionType) {
    this.rootView = rootView;
    this.groupIndicator = groupIndicator;
    this.question = question;
    this.questionNumber = questionNumber;
    this.questionType = questionType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added afterwards only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_questions_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsListItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // findViewById searches only rootView and its descendants, so the IDs shared with the child
    // item layout resolve to this tree's views. group_indicator is checked first, so if it is
    // missing none of the question views is searched.
    missingId: {
      id = R.id.group_indicator;
      TextView groupIndicator = rootView.findViewById(R.id.group_indicator);
      if (groupIndicator == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(R.id.question);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(R.id.question_number);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.question_type;
      TextView questionType = rootView.findViewById(R.id.question_type);
      if (questionType == null) {
        break missingId;
      }

      return new ActivityQuestionsListItemBinding((RelativeLayout) rootView, groupIndicator,
          question, questionNumber, questionType);
    }
    // The stored ID is turned into its resource name, so a missing question_number is reported by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
