/*
 * Binds the activity_error_handler layout, whose only bound view is its root LinearLayout; no
 * child views are looked up. The inflate overloads inflate the layout, optionally attach it, and
 * call bind, which checks the root for null and casts it.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityErrorHandlerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityErrorHandlerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorHandlerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorHandlerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the LinearLayout root for bind; a non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_error_handler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorHandlerBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, this explicit check is the only way bind rejects a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityErrorHandlerBinding((LinearLayout) rootView);
  }
}
