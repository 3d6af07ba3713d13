/*
 * Binds the views of nav_header_2, which has a RelativeLayout root, to typed, non-null fields. The
 * inflate methods inflate that resource and call bind. bind looks up five child views by ID and
 * takes navHeader from the root itself, then builds the instance. The first missing child ID ends
 * the process with a NullPointerException that names it.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class NavHeader2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyUserImg;

  @NonNull
  public final CircleImageView logo;

  @NonNull
  public final TextView name;

  /**
   * This is the root itself, not a looked-up child. It is the same object as rootView and cannot
   * be reported as missing.
   */
  @NonNull
  public final RelativeLayout navHeader;

  @NonNull
  public final TextView organisation;

  @NonNull
  public final RelativeLayout wrapper;

  private NavHeader2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyUserImg,
      @NonNull CircleImageView logo, @NonNull TextView name, @NonNull RelativeLayout navHeader,
      @NonNull TextView organisation, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.emptyUserImg = emptyUserImg;
    this.logo = logo;
    this.name = name;
    this.navHeader = navHeader;
    this.organisation = organisation;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeader2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeader2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The root is attached only through addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeader2Binding bind(@NonNull View rootView) {
    // id is updated before every lookup, so a break leaves it set to the ID that returned null,
    // and the exception reports that ID.
    int id;
    missingId: {
      id = R.id.empty_user_img;
      ImageView emptyUserImg = (ImageView) rootView.findViewById(id);
      if (emptyUserImg == null) {
        break missingId;
      }

      id = R.id.logo;
      // R.id.logo is also looked up by NavHeaderBinding and MndCustomHeaderBinding, where it is
      // typed as ImageView. Here it must be a CircleImageView, or the cast throws
      // ClassCastException.
      CircleImageView logo = (CircleImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // This cast of the root runs after name has been found. A root that is not a RelativeLayout
      // throws ClassCastException here, before organisation and wrapper are searched for.
      RelativeLayout navHeader = (RelativeLayout) rootView;

      id = R.id.organisation;
      TextView organisation = (TextView) rootView.findViewById(id);
      if (organisation == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = (RelativeLayout) rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      return new NavHeader2Binding((RelativeLayout) rootView, emptyUserImg, logo, name, navHeader,
          organisation, wrapper);
    }
    // getResourceName turns the ID left in id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
