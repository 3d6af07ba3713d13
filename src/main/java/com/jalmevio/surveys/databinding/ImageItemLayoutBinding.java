/*
 * Binds an image tile layout to typed fields: a crop container, a delete button, an icon and a
 * square image. inflate builds R.layout.image_item_layout and passes the root to bind. bind checks
 * the four ids in order and returns the holder, or throws naming the first id that is absent. The
 * ids delete_image and image are also used by the gallery cell binding, but each class looks them
 * up only within its own root.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.SquareImageView;

public final class ImageItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cropImageLayout;

  @NonNull
  public final ImageButton deleteImage;

  @NonNull
  public final ImageView icon;

  /**
   * Declared as SquareImageView, so the view with id image in this layout must be that class.
   */
  @NonNull
  public final SquareImageView image;

  /**
   * All five views must be non-null; bind calls this only after every lookup has succeeded.
   */
  private ImageItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cropImageLayout, @NonNull ImageButton deleteImage,
      @NonNull ImageView icon, @NonNull SquareImageView image) {
    this.rootView = rootView;
    this.cropImageLayout = cropImageLayout;
    this.deleteImage = deleteImage;
    this.icon = icon;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the tile starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the return value as this layout's root, which bind
    // needs. The later addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order is crop_image_layout, delete_image, icon, image. For example, with icon
    // missing the message names icon even if image is missing too.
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
      SquareImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root.
      return new ImageItemLayoutBinding((RelativeLayout) rootView, cropImageLayout, deleteImage,
          icon, image);
    }
    // Builds the exception message from the resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
