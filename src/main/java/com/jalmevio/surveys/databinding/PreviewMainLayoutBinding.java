/*
 * Binds the preview main layout and gives callers direct references to its preview container and
 * its submit button. inflate inflates the layout and passes the root to bind, and bind can also be
 * called on an existing tree. bind requires both children and a RelativeLayout root before it
 * builds the binding, whose fields are never reassigned afterwards.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PreviewMainLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final Button submit;

  private PreviewMainLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout previewContainer, @NonNull Button submit) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view comes back detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given here only shapes the layout params. Attaching happens below, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.preview_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMainLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so after a break it names the first missing view in the order
    // checked: previewContainer, then submit.
    missingId: {
      id = R.id.preview_container;
      LinearLayout previewContainer = rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw instead of returning a binding.
      return new PreviewMainLayoutBinding((RelativeLayout) rootView, previewContainer, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
