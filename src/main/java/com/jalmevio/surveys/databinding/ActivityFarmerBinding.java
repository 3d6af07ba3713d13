/*
 * Binds the activity_farmer layout: a RelativeLayout root with a LinearLayout container, a
 * RelativeLayout more_info and an appcompat Toolbar. Callers get an instance only through inflate
 * or bind. bind checks the three IDs in the order container, more_info, toolbar and builds the
 * object only when all three are found. Otherwise it throws with the resource name of the first ID
 * it could not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityFarmerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposed as a plain LinearLayout; this class only holds the reference and adds nothing to it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout moreInfo;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFarmerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout moreInfo,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.moreInfo = moreInfo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_farmer, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.more_info;
      RelativeLayout moreInfo = rootView.findViewById(id);
      if (moreInfo == null) {
        break missingId;
      }

      // The farm binding looks up this same toolbar ID, but findViewById searches only this
      // rootView and its descendants, so it never finds a toolbar from another tree.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFarmerBinding((RelativeLayout) rootView, container, moreInfo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
