/*
 * Binds nq_images_layout: a grid, a progress bar, a pick button, a screen text and two navigation
 * sections. inflate builds the tree and passes its root to bind. bind looks up the ids in a fixed
 * order and wraps the navigation includes in nested bindings. If any id is missing, it throws
 * NullPointerException naming that id, so no binding is created.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class NqImagesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView grid;

  /**
   * The progress bar is one of the required views; bind fails if the layout lacks
   * image_detection_progress.
   */
  @NonNull
  public final ProgressBar imageDetectionProgress;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final FloatingActionButton pickImage;

  @NonNull
  public final TextView screen;

  private NqImagesLayoutBinding(@NonNull RelativeLayout rootView, @NonNull GridView grid,
      @NonNull ProgressBar imageDetectionProgress, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull FloatingActionButton pickImage, @NonNull TextView screen) {
    this.rootView = rootView;
    this.grid = grid;
    this.imageDetectionProgress = imageDetectionProgress;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.pickImage = pickImage;
    this.screen = screen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NqImagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only supplies layout parameters here; attaching happens below
    // so the inflated root is what bind receives.
    View root = inflater.inflate(R.layout.nq_images_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqImagesLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set. For example, if grid is present but
    // image_detection_progress is not, id ends as R.id.image_detection_progress and that name
    // appears in the error.
    missingId: {
      id = R.id.grid;
      GridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.image_detection_progress;
      ProgressBar imageDetectionProgress = rootView.findViewById(id);
      if (imageDetectionProgress == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // Nested binding for the navigation include, created before pick_image and screen are
      // checked.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.pick_image;
      FloatingActionButton pickImage = rootView.findViewById(id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed; the cast needs a RelativeLayout root.
      return new NqImagesLayoutBinding((RelativeLayout) rootView, grid, imageDetectionProgress,
          binding_navigation, binding_navigationNew, pickImage, screen);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
