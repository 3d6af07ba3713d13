/*
 * Inflates a farm list item rooted in a RelativeLayout and binds its profile text, update
 * container and circular scheme image as typed fields. bind checks the three children in order and
 * throws a NullPointerException naming the first one not found, so callers either get a complete
 * binding or an exception.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFarmerAvailableFarmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mappingProfile;

  @NonNull
  public final RelativeLayout mappingUpdate;

  @NonNull
  public final CircleImageView schemeImage;

  private ItemFarmerAvailableFarmsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mappingProfile, @NonNull RelativeLayout mappingUpdate,
      @NonNull CircleImageView schemeImage) {
    this.rootView = rootView;
    this.mappingProfile = mappingProfile;
    this.mappingUpdate = mappingUpdate;
    this.schemeImage = schemeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFarmerAvailableFarmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFarmerAvailableFarmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout parameters without attaching; attaching happens
    // below only when asked, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_farmer_available_farms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFarmerAvailableFarmsBinding bind(@NonNull View rootView) {
    // The label block lets any failed lookup jump to the shared error path with id still set to
    // the ID that failed, e.g. R.id.mapping_update when that view is missing.
    int id;
    missingId: {
      id = R.id.mapping_profile;
      TextView mappingProfile = rootView.findViewById(id);
      if (mappingProfile == null) {
        break missingId;
      }

      id = R.id.mapping_update;
      RelativeLayout mappingUpdate = rootView.findViewById(id);
      if (mappingUpdate == null) {
        break missingId;
      }

      id = R.id.scheme_image;
      CircleImageView schemeImage = rootView.findViewById(id);
      if (schemeImage == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException when the layout's top element is not a
      // RelativeLayout.
      return new ItemFarmerAvailableFarmsBinding((RelativeLayout) rootView, mappingProfile,
          mappingUpdate, schemeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
