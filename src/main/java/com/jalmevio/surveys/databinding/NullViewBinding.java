/*
 * Wraps the null_view layout, whose root must be a RelativeLayout, in a binding that exposes only
 * that root. No child views are looked up, so bind cannot fail on a missing ID.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NullViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private NullViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NullViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NullViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.null_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NullViewBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the ID lookups other bindings use. A null root
    // fails here with a message naming rootView rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NullViewBinding((RelativeLayout) rootView);
  }
}
