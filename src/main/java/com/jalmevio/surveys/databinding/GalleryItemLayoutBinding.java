/*
 * Binds a gallery cell layout to typed fields: a date label, a delete button and a square image
 * view. inflate builds R.layout.gallery_item_layout and passes the root to bind. bind looks up the
 * three ids in order and returns the holder, or throws with the resource name of the first one it
 * cannot find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.SquareImageView;

public final class GalleryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageButton deleteImage;

  /**
   * Typed as the app's SquareImageView rather than a plain ImageView, so bind requires the view
   * with id image to be of that class.
   */
  @NonNull
  public final SquareImageView image;

  private GalleryItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull ImageButton deleteImage, @NonNull SquareImageView image) {
    this.rootView = rootView;
    this.date = date;
    this.deleteImage = deleteImage;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the cell gets no layout params from a container until it is added to
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the cell root rather than the parent is what lets bind cast it to RelativeLayout.
    // addView runs only when attaching, and then parent must be non-null.
    View root = inflater.inflate(R.layout.gallery_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If date resolves but delete_image does not, the block breaks with id set to delete_image,
    // and image is never looked up.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete_image;
      ImageButton deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.image;
      SquareImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new GalleryItemLayoutBinding((RelativeLayout) rootView, date, deleteImage, image);
    }
    // The numeric id is converted to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
