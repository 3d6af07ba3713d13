/*
 * Binds the map_general_layout layout, holding its floating action button, map fragment container,
 * indeterminate progress bar and toolbar. It also exposes the root both through getRoot and as
 * rootLayout. inflate inflates detached, optionally adds the root to a parent, and calls bind.
 * bind looks up the four child ids in order and builds the object only when all are found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class MapGeneralLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FragmentContainerView mapMainMap;

  @NonNull
  public final ProgressBar progressBarIndeterminate;

  /**
   * The same object as rootView, since bind casts the root itself instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  private MapGeneralLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FragmentContainerView mapMainMap,
      @NonNull ProgressBar progressBarIndeterminate, @NonNull RelativeLayout rootLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fab = fab;
    this.mapMainMap = mapMainMap;
    this.progressBarIndeterminate = progressBarIndeterminate;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapGeneralLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapGeneralLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that bind gets this layout's root rather than the parent that inflate
    // with attach true would return.
    View root = inflater.inflate(R.layout.map_general_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapGeneralLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.mapMainMap;
      FragmentContainerView mapMainMap = rootView.findViewById(id);
      if (mapMainMap == null) {
        break missingId;
      }

      id = R.id.progressBarIndeterminate;
      ProgressBar progressBarIndeterminate = rootView.findViewById(id);
      if (progressBarIndeterminate == null) {
        break missingId;
      }

      // No lookup happens here, so id keeps R.id.progressBarIndeterminate, but this step cannot
      // break and never affects the message. A root that is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and rootLayout are passed the same object.
      return new MapGeneralLayoutBinding((RelativeLayout) rootView, fab, mapMainMap,
          progressBarIndeterminate, rootLayout, toolbar);
    }
    // Reports the first missing id, for example the name ending in id/toolbar when only the
    // toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
