/*
 * Binds the activity_farmer_header layout to typed view references. Both inflate overloads build
 * the view tree and pass it to bind, which finds the circular image, two text views and the
 * profile_image container under the root and stores them in final fields. An instance therefore
 * exists only after all four views were found.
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

public final class ActivityFarmerHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ppiScore;

  @NonNull
  public final RelativeLayout profileImage;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup returned a view; this is what makes the non-null fields hold.
   */
  private ActivityFarmerHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView image, @NonNull TextView name, @NonNull TextView ppiScore,
      @NonNull RelativeLayout profileImage) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.ppiScore = ppiScore;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params from a container are applied to the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attachToRoot is always false here;
    // attaching happens through addView instead. A true flag therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_farmer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.image;
      CircleImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ppi_score;
      TextView ppiScore = rootView.findViewById(id);
      if (ppiScore == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RelativeLayout profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a RelativeLayout; any other root class
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityFarmerHeaderBinding((RelativeLayout) rootView, image, name, ppiScore,
          profileImage);
    }
    // id still holds the lookup that failed. If image was found but name was not, it is R.id.name,
    // so the message names name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
