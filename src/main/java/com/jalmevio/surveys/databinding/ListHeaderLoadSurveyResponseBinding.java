/*
 * Holds typed references to the progress bar and the selector layout inside
 * list_header_load_survey_response, plus its RelativeLayout root. Both inflate overloads inflate
 * the layout detached, add it to a parent if asked, and pass the root to bind. bind finds each
 * child by id in a fixed order and builds the object only when both are found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ListHeaderLoadSurveyResponseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout selector;

  private ListHeaderLoadSurveyResponseBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout selector) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.selector = selector;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderLoadSurveyResponseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderLoadSurveyResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because inflate with attach true returns the parent, not the root bind
    // needs; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.list_header_load_survey_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderLoadSurveyResponseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selector;
      LinearLayout selector = rootView.findViewById(id);
      if (selector == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListHeaderLoadSurveyResponseBinding((RelativeLayout) rootView, progressBar,
          selector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
