/*
 * Binds one post evaluation survey list item, rooted in a RelativeLayout, to typed fields for its
 * status image, container, completion text, survey title and a vertical line view. bind finds five
 * children by ID in order and takes linearLayoutWorkshop from the root itself. The first child not
 * found ends the lookup with a NullPointerException naming it, so a returned binding never has a
 * null field.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemMdPostEvalutionSurveyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView circleImageStatus;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final RelativeLayout linearLayoutWorkshop;

  @NonNull
  public final TextView textViewIsCompleted;

  @NonNull
  public final TextView textViewSurveyTitle;

  @NonNull
  public final View viewVerticalLine;

  private ItemMdPostEvalutionSurveyBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView circleImageStatus, @NonNull RelativeLayout layoutContainer,
      @NonNull RelativeLayout linearLayoutWorkshop, @NonNull TextView textViewIsCompleted,
      @NonNull TextView textViewSurveyTitle, @NonNull View viewVerticalLine) {
    this.rootView = rootView;
    this.circleImageStatus = circleImageStatus;
    this.layoutContainer = layoutContainer;
    this.linearLayoutWorkshop = linearLayoutWorkshop;
    this.textViewIsCompleted = textViewIsCompleted;
    this.textViewSurveyTitle = textViewSurveyTitle;
    this.viewVerticalLine = viewVerticalLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMdPostEvalutionSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMdPostEvalutionSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment is done afterwards when
    // requested, and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_md_post_evalution_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMdPostEvalutionSurveyBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup that last ran, which is the one reported if the block
    // is left by a break.
    int id;
    missingId: {
      id = R.id.circle_image_status;
      CircleImageView circleImageStatus = rootView.findViewById(id);
      if (circleImageStatus == null) {
        break missingId;
      }

      id = R.id.layout_container;
      RelativeLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      // This field is the root view, the same object getRoot returns, so no ID check applies; the
      // cast throws a ClassCastException when the root is not a RelativeLayout.
      RelativeLayout linearLayoutWorkshop = (RelativeLayout) rootView;

      id = R.id.text_view_is_completed;
      TextView textViewIsCompleted = rootView.findViewById(id);
      if (textViewIsCompleted == null) {
        break missingId;
      }

      id = R.id.text_view_survey_title;
      TextView textViewSurveyTitle = rootView.findViewById(id);
      if (textViewSurveyTitle == null) {
        break missingId;
      }

      id = R.id.view_vertical_line;
      // Typed as plain View, so any widget carrying view_vertical_line satisfies this lookup.
      View viewVerticalLine = rootView.findViewById(id);
      if (viewVerticalLine == null) {
        break missingId;
      }

      return new ItemMdPostEvalutionSurveyBinding((RelativeLayout) rootView, circleImageStatus,
          layoutContainer, linearLayoutWorkshop, textViewIsCompleted, textViewSurveyTitle,
          viewVerticalLine);
    }
    // getResourceName gives a package:id/name string for the failed lookup, for example one ending
    // in id/text_view_survey_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
