/*
 * Binds the views of nav_header, which has a RelativeLayout root, to typed, non-null fields.
 * inflate builds the tree and passes its root to bind. bind checks logo, name and organisation in
 * that order and throws a NullPointerException naming the first one it cannot find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is typed as ImageView, so any ImageView subclass under R.id.logo binds.
   */
  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView organisation;

  private NavHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logo,
      @NonNull TextView name, @NonNull TextView organisation) {
    this.rootView = rootView;
    this.logo = logo;
    this.name = name;
    this.organisation = organisation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root gets layout params from parent, but it is attached only by the addView call below.
   * That call needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id first, so a failed lookup breaks out with the right ID for
    // the message. For example, if organisation is missing, logo and name are found and the
    // message names organisation.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.organisation;
      TextView organisation = (TextView) rootView.findViewById(id);
      if (organisation == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. Any other root class throws ClassCastException.
      return new NavHeaderBinding((RelativeLayout) rootView, logo, name, organisation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
