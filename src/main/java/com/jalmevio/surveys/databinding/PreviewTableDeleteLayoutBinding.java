/*
 * Binds the table delete layout, which holds a single image view under a RelativeLayout root.
 * inflate inflates the resource and delegates to bind. bind confirms the image is present, then
 * wraps it with the root in a binding whose fields never change.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PreviewTableDeleteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteImg;

  private PreviewTableDeleteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteImg) {
    this.rootView = rootView;
    this.deleteImg = deleteImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewTableDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent returns a detached view with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTableDeleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching happens next, and it requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_table_delete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTableDeleteLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // With one required child, every failure here reports delete_img.
    missingId: {
      id = R.id.delete_img;
      ImageView deleteImg = rootView.findViewById(id);
      if (deleteImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws.
      return new PreviewTableDeleteLayoutBinding((RelativeLayout) rootView, deleteImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
