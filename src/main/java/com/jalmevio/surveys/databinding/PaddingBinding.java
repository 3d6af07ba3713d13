/*
 * Binds the padding layout, whose root may be any View type, and exposes just that root.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PaddingBinding implements ViewBinding {
  /**
   * Typed as View rather than RelativeLayout, so bind never casts and accepts whatever view the
   * layout's root turns out to be.
   */
  @NonNull
  private final View rootView;

  private PaddingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaddingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaddingBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView. With no cast and no
    // child lookups, this is the only way bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PaddingBinding(rootView);
  }
}
