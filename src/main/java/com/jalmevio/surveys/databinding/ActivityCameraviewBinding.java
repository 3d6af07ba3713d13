/*
 * Binds the camera view layout, which holds five ImageViews, a ProgressBar and a CameraView from
 * the com.xlythe camera library. The inflate overloads inflate the layout and give its root to
 * bind. bind checks each of the seven views by id and constructs the binding only when all of them
 * exist. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;
import com.xlythe.view.camera.CameraView;

public final class ActivityCameraviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView pictureCancel;

  @NonNull
  public final ImageView pictureConfirmPicture;

  @NonNull
  public final ImageView picturePreview;

  @NonNull
  public final ImageView pictureTakePicture;

  @NonNull
  public final ProgressBar takePictureProgress;

  /**
   * Declared as the library's CameraView; the layout element for this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CameraView viewfinder;

  /**
   * Private: bind is the only caller and has verified all seven views, so no field here is ever
   * null.
   */
  private ActivityCameraviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView pictureCancel, @NonNull ImageView pictureConfirmPicture,
      @NonNull ImageView picturePreview, @NonNull ImageView pictureTakePicture,
      @NonNull ProgressBar takePictureProgress, @NonNull CameraView viewfinder) {
    this.rootView = rootView;
    this.back = back;
    this.pictureCancel = pictureCancel;
    this.pictureConfirmPicture = pictureConfirmPicture;
    this.picturePreview = picturePreview;
    this.pictureTakePicture = pictureTakePicture;
    this.takePictureProgress = takePictureProgress;
    this.viewfinder = viewfinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and attachToParent false, which is the only
    // combination that tolerates a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand afterwards keeps inflation the same either way; a true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cameraview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the thrown message can name it after a break.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.picture_cancel;
      ImageView pictureCancel = rootView.findViewById(R.id.picture_cancel);
      if (pictureCancel == null) {
        break missingId;
      }

      id = R.id.picture_confirm_picture;
      ImageView pictureConfirmPicture = rootView.findViewById(R.id.picture_confirm_picture);
      if (pictureConfirmPicture == null) {
        break missingId;
      }

      id = R.id.picture_preview;
      ImageView picturePreview = rootView.findViewById(R.id.picture_preview);
      if (picturePreview == null) {
        break missingId;
      }

      id = R.id.picture_take_picture;
      ImageView pictureTakePicture = rootView.findViewById(R.id.picture_take_picture);
      if (pictureTakePicture == null) {
        break missingId;
      }

      id = R.id.take_picture_progress;
      ProgressBar takePictureProgress = rootView.findViewById(R.id.take_picture_progress);
      if (takePictureProgress == null) {
        break missingId;
      }

      id = R.id.viewfinder;
      CameraView viewfinder = rootView.findViewById(R.id.viewfinder);
      if (viewfinder == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root must be a RelativeLayout for this
      // cast to work.
      return new ActivityCameraviewBinding((RelativeLayout) rootView, back, pictureCancel,
          pictureConfirmPicture, picturePreview, pictureTakePicture, takePictureProgress,
          viewfinder);
    }
    // getResourceName resolves the numeric id to its full name, such as package:id/viewfinder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
