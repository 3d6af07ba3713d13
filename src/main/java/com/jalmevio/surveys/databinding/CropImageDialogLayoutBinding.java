/*
 * Gives typed access to the crop-image dialog layout: a RelativeLayout root holding one
 * CropImageView with the id image. Both inflate methods end in bind, which finds that view once
 * and throws, naming the id, if it is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Use the static factory methods to create instances of this class.
 **/
public final class CropImageDialogLayoutBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CropImageView image;

  /**
   * Private; bind is the only path that creates an instance, and only after image was found.
   */
  private CropImageDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropImageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropImageDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters. Attaching happens by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.crop_image_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropImageDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup runs before id is set; id is assigned only on failure, the only case in which
      // it is read.
      CropImageView image = rootView.findViewById(R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new CropImageDialogLayoutBinding((RelativeLayout) rootView, image);
    }
    // Converts the id to its resource name, so the exception message reads as id/image rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
