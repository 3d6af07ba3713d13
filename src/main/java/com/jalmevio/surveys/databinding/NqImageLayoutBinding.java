/*
 * Binds the views of nq_image_layout: an image area with a crop container, a delete button, a pick
 * button and two navigation sections. inflate creates the tree and calls bind. bind finds each id
 * in order and throws on the first absent one. It builds nested bindings for the two navigation
 * includes and returns an instance whose final fields all point into that one tree.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class NqImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cropImageLayout;

  @NonNull
  public final ImageButton deleteImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  /**
   * Typed as the FloatingActionButton from the com.github.clans.fab library, not the platform
   * button, so the layout must use that class under pick_image.
   */
  @NonNull
  public final FloatingActionButton pickImage;

  @NonNull
  public final TextView screen;

  private NqImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cropImageLayout, @NonNull ImageButton deleteImage,
      @NonNull ImageView icon, @NonNull ImageView image, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull FloatingActionButton pickImage, @NonNull TextView screen) {
    this.rootView = rootView;
    this.cropImageLayout = cropImageLayout;
    this.deleteImage = deleteImage;
    this.icon = icon;
    this.image = image;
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
  public static NqImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent only when asked, so the
    // returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.nq_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqImageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks to the throw with id still set. For example, a missing
    // icon leaves crop_image_layout and delete_image found, sets id to R.id.icon, and the error
    // names icon.
    missingId: {
      id = R.id.crop_image_layout;
      RelativeLayout cropImageLayout = rootView.findViewById(id);
      if (cropImageLayout == null) {
        break missingId;
      }

      id = R.id.delete_image;
      ImageButton deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding before the remaining lookups run.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.pick_image;
      // The generic findViewById casts to the assigned type, so a view of another class under this
      // id throws ClassCastException rather than breaking out as missing.
      FloatingActionButton pickImage = rootView.findViewById(id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      // Constructed only after all eight lookups have passed; the root must be a RelativeLayout.
      return new NqImageLayoutBinding((RelativeLayout) rootView, cropImageLayout, deleteImage, icon,
          image, binding_navigation, binding_navigationNew, pickImage, screen);
    }
    // The thrown message uses the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
