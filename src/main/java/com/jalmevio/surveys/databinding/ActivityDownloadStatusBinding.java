/*
 * Binds the activity_download_status layout, keeping its root RelativeLayout and nine descendant
 * views such as a ListView, a Toolbar and a RoundedHorizontalProgressBar in final fields. The
 * inflate overloads inflate the layout, optionally add it to a parent, then delegate to bind,
 * which is also usable on its own for a tree inflated elsewhere. bind resolves each required id in
 * turn and either builds the instance or throws NullPointerException with the name of the first id
 * not found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

public final class ActivityDownloadStatusBinding implements ViewBinding {
  /**
   * Backing value for getRoot; its RelativeLayout type relies on the cast done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ListView lvSurveyListMain;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final RoundedHorizontalProgressBar sectionQuestionProgress;

  @NonNull
  public final TextView status;

  @NonNull
  public final RelativeLayout summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityDownloadStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull RelativeLayout emptyLayout,
      @NonNull ListView lvSurveyListMain, @NonNull LinearLayout progressLayout,
      @NonNull RoundedHorizontalProgressBar sectionQuestionProgress, @NonNull TextView status,
      @NonNull RelativeLayout summary, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.lvSurveyListMain = lvSurveyListMain;
    this.progressLayout = progressLayout;
    this.sectionQuestionProgress = sectionQuestionProgress;
    this.status = status;
    this.summary = summary;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the inflated root keeps no parent-derived layout params, and the
    // caller is responsible for adding it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false inflate returns the layout root, not parent, which is what bind has
    // to receive; parent still shapes the layout params. The explicit addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_download_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadStatusBinding bind(@NonNull View rootView) {
    // Left holding the id of the failed lookup when a break exits the labelled block.
    int id;
    // Nine lookups in a fixed order; the first null result breaks out, so only that one id is
    // reported even if later ones are absent too.
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.lvSurvey_listMain;
      ListView lvSurveyListMain = rootView.findViewById(id);
      if (lvSurveyListMain == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.section_question_progress;
      RoundedHorizontalProgressBar sectionQuestionProgress = rootView.findViewById(id);
      if (sectionQuestionProgress == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.summary;
      RelativeLayout summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; a layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityDownloadStatusBinding((RelativeLayout) rootView, contentLayout,
          emptyLayout, lvSurveyListMain, progressLayout, sectionQuestionProgress, status, summary,
          title, toolbar);
    }
    // Resource name of the id that was not found, in package:type/entry form, used in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
