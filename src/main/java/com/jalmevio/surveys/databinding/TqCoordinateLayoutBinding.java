/*
 * Binds tq_coordinate_layout: the required EditText views latitude and longitude and the
 * RelativeLayout root, which serves both as getRoot() and as childContainer. inflate hands the
 * tree to bind. bind casts the root first, then looks up the two text views by id and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqCoordinateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final EditText latitude;

  @NonNull
  public final EditText longitude;

  private TqCoordinateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull EditText latitude,
      @NonNull EditText longitude) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqCoordinateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqCoordinateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only by the explicit step below, so attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.tq_coordinate_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqCoordinateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // This cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any child lookup; it also makes childContainer the same object as rootView.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.latitude;
      EditText latitude = rootView.findViewById(id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.longitude;
      EditText longitude = rootView.findViewById(id);
      if (longitude == null) {
        break missingId;
      }

      return new TqCoordinateLayoutBinding((RelativeLayout) rootView, childContainer, latitude,
          longitude);
    }
    // For example, with latitude present but longitude absent, id is left at R.id.longitude, whose
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
