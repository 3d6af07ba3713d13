/*
 * Binds the activity_farms layout, keeping its RelativeLayout root and a FragmentContainerView
 * under the mapMainMap id. Both inflate overloads inflate the layout and call bind, which creates
 * the object only when that container is found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityFarmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the container view only. Any fragment placed in it is not referenced by this class.
   */
  @NonNull
  public final FragmentContainerView mapMainMap;

  private ActivityFarmsBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentContainerView mapMainMap) {
    this.rootView = rootView;
    this.mapMainMap = mapMainMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the root is attached with addView only when asked, so that
    // case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_farms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.mapMainMap;
      // The generic findViewById result is cast to the androidx FragmentContainerView on
      // assignment, so a view of another class under this id throws ClassCastException rather than
      // breaking out.
      FragmentContainerView mapMainMap = rootView.findViewById(id);
      if (mapMainMap == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityFarmsBinding((RelativeLayout) rootView, mapMainMap);
    }
    // mapMainMap is the only lookup, so a failure here always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
