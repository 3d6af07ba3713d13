/*
 * Gives typed access to the farmer certification profile screen, whose root is a RelativeLayout.
 * The static inflate methods build the view tree and pass its root to bind, or a caller can pass
 * an existing tree to bind directly. Bind looks up the five views in a fixed order and hands them
 * to the private constructor, so an instance exists only when all five were found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityCertificationFarmerProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePhone;

  @NonNull
  public final RelativeLayout profileUser;

  @NonNull
  public final ListView userProfileList;

  @NonNull
  public final RelativeLayout viewCertificate;

  private ActivityCertificationFarmerProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView profileName, @NonNull TextView profilePhone,
      @NonNull RelativeLayout profileUser, @NonNull ListView userProfileList,
      @NonNull RelativeLayout viewCertificate) {
    this.rootView = rootView;
    this.profileName = profileName;
    this.profilePhone = profilePhone;
    this.profileUser = profileUser;
    this.userProfileList = userProfileList;
    this.viewCertificate = viewCertificate;
  }

  /**
   * Returns the same RelativeLayout that bind cast and stored, which is the view an activity
   * passes to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificationFarmerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no parent to produce LayoutParams, and
    // the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificationFarmerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false lets the parent supply LayoutParams while the returned
    // view stays the layout's own root; attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_certification_farmer_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificationFarmerProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first view not
    // found and skips straight to the exception after the block.
    missingId: {
      id = R.id.profile_name;
      TextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_phone;
      TextView profilePhone = rootView.findViewById(id);
      if (profilePhone == null) {
        break missingId;
      }

      id = R.id.profile_user;
      RelativeLayout profileUser = rootView.findViewById(id);
      if (profileUser == null) {
        break missingId;
      }

      id = R.id.user_profile_list;
      ListView userProfileList = rootView.findViewById(id);
      if (userProfileList == null) {
        break missingId;
      }

      id = R.id.view_certificate;
      RelativeLayout viewCertificate = rootView.findViewById(id);
      if (viewCertificate == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every id was found.
      return new ActivityCertificationFarmerProfileBinding((RelativeLayout) rootView, profileName,
          profilePhone, profileUser, userProfileList, viewCertificate);
    }
    // getResourceName maps the int back to its package:type/entry name, so a missing profile_phone
    // gives a message ending in id/profile_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
