/*
 * Wraps the activity_farmer_section_divider layout, whose root is the only view kept. bind creates
 * the object without any child lookups, and both inflate overloads end in bind.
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

public final class ActivityFarmerSectionDividerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityFarmerSectionDividerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerSectionDividerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerSectionDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added with addView only when attachToParent is true, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_farmer_section_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerSectionDividerBinding bind(@NonNull View rootView) {
    // With no child lookup to dereference rootView, this check keeps a null from slipping through
    // the cast below. Casting null never throws in Java, so without it a binding with a null root
    // would be created.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout's root element to be a RelativeLayout; any other class throws
    // ClassCastException.
    return new ActivityFarmerSectionDividerBinding((RelativeLayout) rootView);
  }
}
