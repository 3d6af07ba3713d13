/*
 * Binds the item_workshop_images layout. inflate builds the tree, and bind looks up the bin
 * ImageView and then the SquareRoundedCornersImageView by id, so a layout missing both reports
 * bin. The holder is created only once both are found, and getRoot returns the RelativeLayout
 * root.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.custom.SquareRoundedCornersImageView;

public final class ItemWorkshopImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bin;

  /**
   * Typed as the custom class, so the layout must declare that class for this id. findViewById's
   * generic result is cast at the assignment, and a view of another class there throws
   * ClassCastException.
   */
  @NonNull
  public final SquareRoundedCornersImageView image;

  private ItemWorkshopImagesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bin,
      @NonNull SquareRoundedCornersImageView image) {
    this.rootView = rootView;
    this.bin = bin;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkshopImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkshopImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_workshop_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkshopImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bin;
      ImageView bin = rootView.findViewById(R.id.bin);
      if (bin == null) {
        break missingId;
      }

      id = R.id.image;
      SquareRoundedCornersImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        break missingId;
      }

      return new ItemWorkshopImagesBinding((RelativeLayout) rootView, bin, image);
    }
    // getResourceName turns the failing int id into its full package:type/entry name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
