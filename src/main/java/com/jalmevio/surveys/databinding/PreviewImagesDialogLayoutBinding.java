/*
 * Binds the images preview dialog layout, whose root is itself a GridView, so the binding needs no
 * child lookups. Both inflate overloads inflate R.layout.preview_images_dialog_layout and pass the
 * root to bind. bind checks the root for null, casts it, and stores it in both rootView and grid.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PreviewImagesDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final GridView rootView;

  @NonNull
  public final GridView grid;

  private PreviewImagesDialogLayoutBinding(@NonNull GridView rootView, @NonNull GridView grid) {
    this.rootView = rootView;
    this.grid = grid;
  }

  @Override
  @NonNull
  public GridView getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImagesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImagesDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so the parent only supplies layout params. With attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.preview_images_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImagesDialogLayoutBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id branch, so a null root is reported directly as
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a GridView, or this cast throws ClassCastException.
    GridView grid = (GridView) rootView;

    // Both arguments are the same object, so grid and getRoot() always return the same GridView.
    return new PreviewImagesDialogLayoutBinding((GridView) rootView, grid);
  }
}
