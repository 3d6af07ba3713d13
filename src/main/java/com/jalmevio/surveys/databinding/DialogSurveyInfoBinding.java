/*
 * Binds the survey-info dialog layout: header, title, description, question-count and
 * section-count texts, a title container and a positive-button TextView under a RelativeLayout
 * root. Both inflate overloads end in bind. bind finds each view by id and takes the root itself
 * as the parent field. It either returns an instance whose fields are all non-null or throws
 * naming the first missing id. The binding holds view references only, and callers fill in the
 * text.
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

public final class DialogSurveyInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView header;

  /**
   * Refers to the root view, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView positiveButton;

  /**
   * sectionCountHeader and surveySectionCountText are separate views, both required, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final TextView sectionCountHeader;

  @NonNull
  public final TextView surveyDescriptionText;

  @NonNull
  public final TextView surveyQuestionsCountText;

  @NonNull
  public final TextView surveySectionCountText;

  @NonNull
  public final TextView surveyTitleText;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Accepts only views that bind has already found, so no argument is null.
   */
  private DialogSurveyInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView header,
      @NonNull RelativeLayout parent, @NonNull TextView positiveButton,
      @NonNull TextView sectionCountHeader, @NonNull TextView surveyDescriptionText,
      @NonNull TextView surveyQuestionsCountText, @NonNull TextView surveySectionCountText,
      @NonNull TextView surveyTitleText, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.header = header;
    this.parent = parent;
    this.positiveButton = positiveButton;
    this.sectionCountHeader = sectionCountHeader;
    this.surveyDescriptionText = surveyDescriptionText;
    this.surveyQuestionsCountText = surveyQuestionsCountText;
    this.surveySectionCountText = surveySectionCountText;
    this.surveyTitleText = surveyTitleText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSurveyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSurveyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; addView adds the root afterwards, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_survey_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSurveyInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Set from the root by cast rather than by lookup, so this step never breaks out; it throws
      // ClassCastException if the root is of another type.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.positive_button;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.section_count_header;
      TextView sectionCountHeader = rootView.findViewById(id);
      if (sectionCountHeader == null) {
        break missingId;
      }

      id = R.id.survey_description_text;
      TextView surveyDescriptionText = rootView.findViewById(id);
      if (surveyDescriptionText == null) {
        break missingId;
      }

      // Counts go into TextViews, so callers must convert numbers to text, for example
      // String.valueOf on an int; setText with an int argument treats it as a resource id.
      id = R.id.survey_questions_count_text;
      TextView surveyQuestionsCountText = rootView.findViewById(id);
      if (surveyQuestionsCountText == null) {
        break missingId;
      }

      id = R.id.survey_section_count_text;
      TextView surveySectionCountText = rootView.findViewById(id);
      if (surveySectionCountText == null) {
        break missingId;
      }

      id = R.id.survey_title_text;
      TextView surveyTitleText = rootView.findViewById(id);
      if (surveyTitleText == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      return new DialogSurveyInfoBinding((RelativeLayout) rootView, header, parent, positiveButton,
          sectionCountHeader, surveyDescriptionText, surveyQuestionsCountText,
          surveySectionCountText, surveyTitleText, titleLayout);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null, for
    // example R.id.title_layout if only the title container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
