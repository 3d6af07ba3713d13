/*
 * Binds the flag preview layout to typed fields for a preview container, a submit area, two sync
 * buttons and a loading progress bar. Both inflate overloads inflate R.layout.preview_flag_layout
 * and pass the root to bind. bind finds five children by id in a fixed order and casts the root to
 * RelativeLayout. It then builds the binding, or throws with the first missing id.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PreviewFlagLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout previewContainer;

  /**
   * submit is typed LinearLayout, not Button. The view with the submit id must be a LinearLayout,
   * or the cast on the generic findViewById result throws ClassCastException.
   */
  @NonNull
  public final LinearLayout submit;

  @NonNull
  public final Button syncLater;

  @NonNull
  public final Button syncNow;

  @NonNull
  public final ProgressBar viewLoadingProgress;

  private PreviewFlagLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout previewContainer, @NonNull LinearLayout submit,
      @NonNull Button syncLater, @NonNull Button syncNow,
      @NonNull ProgressBar viewLoadingProgress) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.submit = submit;
    this.syncLater = syncLater;
    this.syncNow = syncNow;
    this.viewLoadingProgress = viewLoadingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewFlagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFlagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the parent only supplies layout params. Attaching
    // happens by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_flag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFlagLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each null result jumps past the return, so code after the block runs only with id set to the
    // first id that was not found.
    missingId: {
      id = R.id.preview_container;
      LinearLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.submit;
      LinearLayout submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.sync_later;
      Button syncLater = rootView.findViewById(id);
      if (syncLater == null) {
        break missingId;
      }

      id = R.id.sync_now;
      Button syncNow = rootView.findViewById(id);
      if (syncNow == null) {
        break missingId;
      }

      id = R.id.view_loading_progress;
      ProgressBar viewLoadingProgress = rootView.findViewById(id);
      if (viewLoadingProgress == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException here even when all five children were found.
      return new PreviewFlagLayoutBinding((RelativeLayout) rootView, previewContainer, submit,
          syncLater, syncNow, viewLoadingProgress);
    }
    // The message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
