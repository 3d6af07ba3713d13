/*
 * Binds the inspection profile layout, whose root is a LinearLayout, to typed fields for its
 * background, toolbar, title and profile image, plus a nested binding for the included navigation
 * section. bind checks children in a fixed order and stops at the first absent one, throwing with
 * that view's resource name. The navigation view is passed to
 * ActivityCertificationFarmerProfileBinding.bind before the later lookups run. The parent field
 * and getRoot return the same root object.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class InspectionProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bgImage;

  @NonNull
  public final ActivityCertificationFarmerProfileBinding navigation;

  @NonNull
  public final LinearLayout parent;

  @NonNull
  public final LinearLayout profile;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private InspectionProfileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bgImage, @NonNull ActivityCertificationFarmerProfileBinding navigation,
      @NonNull LinearLayout parent, @NonNull LinearLayout profile,
      @NonNull CircleImageView profileImage, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.navigation = navigation;
    this.parent = parent;
    this.profile = profile;
    this.profileImage = profileImage;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; when attachToParent is true it must be
    // non-null, or addView below throws a NullPointerException.
    View root = inflater.inflate(R.layout.inspection_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here first, so the exception after the block reports exactly the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.bg_image;
      RelativeLayout bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // The included view is bound right after it is found, so any exception from that nested bind
      // surfaces before profile, profile_image, title or toolbar are checked.
      ActivityCertificationFarmerProfileBinding binding_navigation = ActivityCertificationFarmerProfileBinding.bind(navigation);

      // parent is the root itself, not a child found by ID, so it needs no missing-view check; a
      // root that is not a LinearLayout fails this cast with a ClassCastException.
      LinearLayout parent = (LinearLayout) rootView;

      id = R.id.profile;
      LinearLayout profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new InspectionProfileBinding((LinearLayout) rootView, bgImage, binding_navigation,
          parent, profile, profileImage, title, toolbar);
    }
    // getResourceName turns the numeric ID of the failed lookup into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
