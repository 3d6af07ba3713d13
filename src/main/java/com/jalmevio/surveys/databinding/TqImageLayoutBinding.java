/*
 * Holds typed references to the nine named child views of R.layout.tq_image_layout, plus its root.
 * Both inflate overloads load that layout and pass the root to bind. bind looks up each child by
 * ID in a fixed order and builds the object only when every lookup succeeds. The root itself is
 * also exposed as childContainer, so both fields hold the same RelativeLayout. A missing view
 * stops binding at the first absent ID and raises a NullPointerException naming that ID.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.SquareImageView;

public final class TqImageLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. When the object comes from bind, this is the same object as
   * childContainer.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final RelativeLayout cropImageLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SquareImageView image;

  @NonNull
  public final TextView imageName;

  @NonNull
  public final FloatingActionButton pickImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView screen;

  @NonNull
  public final View view;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has found a
   * view. The fields are final and are never reassigned.
   */
  private TqImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull RelativeLayout cropImageLayout,
      @NonNull ImageView icon, @NonNull SquareImageView image, @NonNull TextView imageName,
      @NonNull FloatingActionButton pickImage, @NonNull ProgressBar progressBar,
      @NonNull TextView screen, @NonNull View view) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.cropImageLayout = cropImageLayout;
    this.icon = icon;
    this.image = image;
    this.imageName = imageName;
    this.pickImage = pickImage;
    this.progressBar = progressBar;
    this.screen = screen;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root gets no container-specific layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are created for that container;
    // attaching happens separately below. If attachToParent is true with a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.tq_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqImageLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last ID looked up, so after a break it identifies the view that was not
    // found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException immediately.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.crop_image_layout;
      RelativeLayout cropImageLayout = rootView.findViewById(id);
      if (cropImageLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Example: crop_image_layout and icon are found but image is not. The break leaves id at
      // R.id.image, and the message ends in id/image. The later views are never searched.
      id = R.id.image;
      SquareImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_name;
      TextView imageName = rootView.findViewById(id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.pick_image;
      FloatingActionButton pickImage = rootView.findViewById(id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new TqImageLayoutBinding((RelativeLayout) rootView, childContainer, cropImageLayout,
          icon, image, imageName, pickImage, progressBar, screen, view);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
