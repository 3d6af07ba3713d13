/*
 * Binds nq_map_holder_layout, which has a content frame, list and map text views, a screen-size
 * text and one bottom navigation include, with no plain navigation include. inflate creates the
 * tree and calls bind. bind checks five ids in order, wraps navigation_new in its own binding, and
 * throws naming the first id it cannot find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqMapHolderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only navigation section here, held as a nested binding rather than as a view.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  /**
   * A FrameLayout container that bind only requires to exist; what fills it is decided outside
   * this class.
   */
  @NonNull
  public final FrameLayout newContentFrame;

  @NonNull
  public final TextView screenSize;

  @NonNull
  public final TextView viewWithList;

  @NonNull
  public final TextView viewWithMap;

  private NqMapHolderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull FrameLayout newContentFrame, @NonNull TextView screenSize,
      @NonNull TextView viewWithList, @NonNull TextView viewWithMap) {
    this.rootView = rootView;
    this.navigationNew = navigationNew;
    this.newContentFrame = newContentFrame;
    this.screenSize = screenSize;
    this.viewWithList = viewWithList;
    this.viewWithMap = viewWithMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NqMapHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqMapHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then attaches explicitly if asked, so bind
    // gets the layout root.
    View root = inflater.inflate(R.layout.nq_map_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqMapHolderLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // navigation_new is looked up first, so a layout missing it fails before any other view is
    // checked; a missing screen_size, by contrast, is reported only after navigation_new and
    // new_content_frame are found.
    missingId: {
      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      // Binds the include immediately, before the text views are checked.
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.new_content_frame;
      FrameLayout newContentFrame = rootView.findViewById(id);
      if (newContentFrame == null) {
        break missingId;
      }

      id = R.id.screen_size;
      TextView screenSize = rootView.findViewById(id);
      if (screenSize == null) {
        break missingId;
      }

      id = R.id.view_with_list;
      TextView viewWithList = rootView.findViewById(id);
      if (viewWithList == null) {
        break missingId;
      }

      id = R.id.view_with_map;
      TextView viewWithMap = rootView.findViewById(id);
      if (viewWithMap == null) {
        break missingId;
      }

      // All five lookups have passed by this point; the cast needs a RelativeLayout root.
      return new NqMapHolderLayoutBinding((RelativeLayout) rootView, binding_navigationNew,
          newContentFrame, screenSize, viewWithList, viewWithMap);
    }
    // Reports the failing lookup by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
