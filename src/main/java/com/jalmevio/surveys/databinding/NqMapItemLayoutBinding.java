/*
 * Binds nq_map_item_layout, a small layout with latitude and longitude values and their labels
 * under a RelativeLayout root. inflate builds the tree and passes it to bind. bind requires all
 * four text views and throws naming the first one missing. There are no nested bindings, so the
 * fields are plain TextView references.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqMapItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final TextView latitudeLabel;

  @NonNull
  public final TextView longitude;

  @NonNull
  public final TextView longitudeLabel;

  private NqMapItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView latitude,
      @NonNull TextView latitudeLabel, @NonNull TextView longitude,
      @NonNull TextView longitudeLabel) {
    this.rootView = rootView;
    this.latitude = latitude;
    this.latitudeLabel = latitudeLabel;
    this.longitude = longitude;
    this.longitudeLabel = longitudeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NqMapItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqMapItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.nq_map_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqMapItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and a null breaks out with id still set. For example, if only
    // longitude_label is absent, the other three are found and the error names longitude_label.
    missingId: {
      id = R.id.latitude;
      TextView latitude = rootView.findViewById(id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.latitude_label;
      TextView latitudeLabel = rootView.findViewById(id);
      if (latitudeLabel == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = rootView.findViewById(id);
      if (longitude == null) {
        break missingId;
      }

      id = R.id.longitude_label;
      TextView longitudeLabel = rootView.findViewById(id);
      if (longitudeLabel == null) {
        break missingId;
      }

      // Reached only when all four views exist; the cast needs a RelativeLayout root.
      return new NqMapItemLayoutBinding((RelativeLayout) rootView, latitude, latitudeLabel,
          longitude, longitudeLabel);
    }
    // Uses the resource name of the failing id in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
