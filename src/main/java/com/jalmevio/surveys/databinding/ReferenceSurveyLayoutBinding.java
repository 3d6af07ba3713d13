/*
 * Inflates or wraps the reference_survey_layout view tree and resolves twelve views by id, eight
 * of them required and four allowed to be absent. bind checks only the required lookups. A tree
 * lacking contentFrame, lMainLine, lvSurveyListMain or rlTop still binds, leaving those fields
 * null, while a tree lacking any required view throws an exception that names it. Both inflate
 * overloads feed bind, and getRoot returns the LinearLayout root.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ReferenceSurveyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind stores whatever the lookup returned without checking, so code using this field,
   * lMainLine, lvSurveyListMain or rlTop must handle null.
   */
  @Nullable
  public final FrameLayout contentFrame;

  /**
   * Unlike the nullable fields, this and the other NonNull fields passed bind's null check before
   * construction.
   */
  @NonNull
  public final EditText filterText;

  /**
   * Typed as plain View, so a widget of any class with this id is accepted and no cast can fail
   * here; the same holds for lMainLine2.
   */
  @Nullable
  public final View lMainLine;

  @NonNull
  public final View lMainLine2;

  @NonNull
  public final ListView lvQuestionSearchList;

  @Nullable
  public final ListView lvSurveyListMain;

  @NonNull
  public final ProgressBar progressBarIndeterminate;

  @NonNull
  public final RelativeLayout rlDevicesButton;

  @NonNull
  public final RelativeLayout rlMainTop;

  @Nullable
  public final RelativeLayout rlTop;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuesTabMain;

  private ReferenceSurveyLayoutBinding(@NonNull LinearLayout rootView,
      @Nullable FrameLayout contentFrame, @NonNull EditText filterText, @Nullable View lMainLine,
      @NonNull View lMainLine2, @NonNull ListView lvQuestionSearchList,
      @Nullable ListView lvSurveyListMain, @NonNull ProgressBar progressBarIndeterminate,
      @NonNull RelativeLayout rlDevicesButton, @NonNull RelativeLayout rlMainTop,
      @Nullable RelativeLayout rlTop, @NonNull Toolbar toolbar, @NonNull TextView tvQuesTabMain) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.filterText = filterText;
    this.lMainLine = lMainLine;
    this.lMainLine2 = lMainLine2;
    this.lvQuestionSearchList = lvQuestionSearchList;
    this.lvSurveyListMain = lvSurveyListMain;
    this.progressBarIndeterminate = progressBarIndeterminate;
    this.rlDevicesButton = rlDevicesButton;
    this.rlMainTop = rlMainTop;
    this.rlTop = rlTop;
    this.toolbar = toolbar;
    this.tvQuesTabMain = tvQuesTabMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params built from its
    // XML layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferenceSurveyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and the parent is used only to create layout params; attaching is
    // done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reference_survey_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceSurveyLayoutBinding bind(@NonNull View rootView) {
    // contentFrame, lMainLine, lvSurveyListMain and rlTop are optional and may be null
    int id;
    // Only the required lookups break out of this block; the return at its end is the sole success
    // path.
    missingId: {
      // No null check follows, so a missing content_frame just leaves contentFrame null; id is
      // overwritten by the next lookup and so can never be the id reported.
      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);

      id = R.id.filter_text;
      EditText filterText = rootView.findViewById(id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.lMainLine;
      // Optional like content_frame: a null result is kept and the checks go on.
      View lMainLine = rootView.findViewById(id);

      id = R.id.lMainLine2;
      View lMainLine2 = rootView.findViewById(id);
      if (lMainLine2 == null) {
        break missingId;
      }

      id = R.id.lvQuestionSearchList;
      ListView lvQuestionSearchList = rootView.findViewById(id);
      if (lvQuestionSearchList == null) {
        break missingId;
      }

      id = R.id.lvSurvey_listMain;
      // Optional; a null ListView here is passed straight into the constructor.
      ListView lvSurveyListMain = rootView.findViewById(id);

      id = R.id.progressBarIndeterminate;
      ProgressBar progressBarIndeterminate = rootView.findViewById(id);
      if (progressBarIndeterminate == null) {
        break missingId;
      }

      id = R.id.rlDevicesButton;
      RelativeLayout rlDevicesButton = rootView.findViewById(id);
      if (rlDevicesButton == null) {
        break missingId;
      }

      id = R.id.rlMainTop;
      RelativeLayout rlMainTop = rootView.findViewById(id);
      if (rlMainTop == null) {
        break missingId;
      }

      id = R.id.rlTop;
      // Optional; rlTop may be null in the finished binding.
      RelativeLayout rlTop = rootView.findViewById(id);

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvQuesTabMain;
      TextView tvQuesTabMain = rootView.findViewById(id);
      if (tvQuesTabMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ReferenceSurveyLayoutBinding((LinearLayout) rootView, contentFrame, filterText,
          lMainLine, lMainLine2, lvQuestionSearchList, lvSurveyListMain, progressBarIndeterminate,
          rlDevicesButton, rlMainTop, rlTop, toolbar, tvQuesTabMain);
    }
    // Reached only after a required lookup fails. For example, a tree with lMainLine2 absent
    // breaks with id equal to R.id.lMainLine2, giving a message ending in id/lMainLine2, whereas a
    // tree missing only the four optional views never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
