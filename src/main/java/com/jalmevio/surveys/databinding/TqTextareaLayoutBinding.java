/*
 * Binds R.layout.tq_textarea_layout, holding its RelativeLayout root, also exposed as
 * childContainer, and the EditText with ID textarea. bind needs only that one lookup. If it fails,
 * a NullPointerException names textarea.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqTextareaLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final EditText textarea;

  /**
   * The constructor is private; bind creates instances only after textarea has been found.
   */
  private TqTextareaLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull EditText textarea) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.textarea = textarea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqTextareaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqTextareaLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets up layout params only. The addView below attaches the root, and needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.tq_textarea_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqTextareaLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast makes a RelativeLayout root a precondition, and childContainer ends up as the
      // same object as rootView.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.textarea;
      EditText textarea = rootView.findViewById(id);
      if (textarea == null) {
        break missingId;
      }

      return new TqTextareaLayoutBinding((RelativeLayout) rootView, childContainer, textarea);
    }
    // With a single lookup, this path always reports textarea.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
