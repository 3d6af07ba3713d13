/*
 * Binds the activity_farmer_content layout: a LinearLayout root with three LinearLayout children
 * whose IDs are container_bottom, container_left and container_right. inflate creates the tree
 * from the resource and passes the root to bind. bind checks the three IDs in that order, builds
 * the object only when each one is found, and otherwise throws a NullPointerException naming the
 * first ID it could not find.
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

public final class ActivityFarmerContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only references are held; nothing in this class adds children to any of the three containers.
   */
  @NonNull
  public final LinearLayout containerBottom;

  @NonNull
  public final LinearLayout containerLeft;

  @NonNull
  public final LinearLayout containerRight;

  private ActivityFarmerContentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerBottom, @NonNull LinearLayout containerLeft,
      @NonNull LinearLayout containerRight) {
    this.rootView = rootView;
    this.containerBottom = containerBottom;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns LinearLayout, narrowing ViewBinding's View return type, so callers can use
    // LinearLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityFarmerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_farmer_content, parent, false);
    // parent must be non-null when attachToParent is true. The root is added after inflation, so
    // bind still receives the content root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_bottom;
      LinearLayout containerBottom = rootView.findViewById(id);
      if (containerBottom == null) {
        break missingId;
      }

      id = R.id.container_left;
      LinearLayout containerLeft = rootView.findViewById(id);
      if (containerLeft == null) {
        break missingId;
      }

      id = R.id.container_right;
      LinearLayout containerRight = rootView.findViewById(id);
      if (containerRight == null) {
        break missingId;
      }

      // Here the cast is to LinearLayout, so a RelativeLayout or any other root type throws
      // ClassCastException.
      return new ActivityFarmerContentBinding((LinearLayout) rootView, containerBottom,
          containerLeft, containerRight);
    }
    // id still holds the failed lookup; if container_left is absent, the message ends in
    // id/container_left, and container_right is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
