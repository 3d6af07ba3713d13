/*
 * Binds the activity_post_evaluation layout, which exposes no child views: the binding only holds
 * its CoordinatorLayout root for getRoot. inflate builds the tree and passes it to bind, which
 * checks for null and then casts.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityPostEvaluationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityPostEvaluationBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_post_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostEvaluationBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only guard; it throws NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a CoordinatorLayout.
    return new ActivityPostEvaluationBinding((CoordinatorLayout) rootView);
  }
}
