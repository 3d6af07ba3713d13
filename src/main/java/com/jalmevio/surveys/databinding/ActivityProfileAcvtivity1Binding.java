/*
 * Binds the activity_profile_acvtivity1 layout, exposing a toolbar, an app bar, two
 * RelativeLayouts, a circular avatar image and a nested binding for the navigation view. inflate
 * builds the tree and passes it to bind, which finds each view by ID in order and fails on the
 * first missing one, naming its resource. The navigation view is not kept as a plain view. bind
 * hands it to ContentProfileAcvtivity1Binding.bind and stores that result, so the nested binding
 * is created only after every earlier lookup has succeeded.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityProfileAcvtivity1Binding
    implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar animToolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout editDetails;

  @NonNull
  public final RelativeLayout emptyPad;

  @NonNull
  public final CircleImageView imgbAvatarWrap;

  /**
   * Holds the binding built from the navigation view, not the view itself.
   */
  @NonNull
  public final ContentProfileAcvtivity1Binding navigation;

  private ActivityProfileAcvtivity1Binding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar animToolbar, @NonNull AppBarLayout appBarLayout,
      @NonNull RelativeLayout editDetails, @NonNull RelativeLayout emptyPad,
      @NonNull CircleImageView imgbAvatarWrap, @NonNull ContentProfileAcvtivity1Binding navigation) {
    this.rootView = rootView;
    this.animToolbar = animToolbar;
    this.appBarLayout = appBarLayout;
    this.editDetails = editDetails;
    this.emptyPad = emptyPad;
    this.imgbAvatarWrap = imgbAvatarWrap;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileAcvtivity1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileAcvtivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done after inflation so the returned root is this layout, while parent still
    // supplies layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile_acvtivity1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileAcvtivity1Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.anim_toolbar;
      Toolbar animToolbar = rootView.findViewById(R.id.anim_toolbar);
      if (animToolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.edit_details;
      RelativeLayout editDetails = rootView.findViewById(R.id.edit_details);
      if (editDetails == null) {
        break missingId;
      }

      id = R.id.empty_pad;
      RelativeLayout emptyPad = rootView.findViewById(R.id.empty_pad);
      if (emptyPad == null) {
        break missingId;
      }

      id = R.id.imgb_avatar_wrap;
      CircleImageView imgbAvatarWrap = rootView.findViewById(R.id.imgb_avatar_wrap);
      if (imgbAvatarWrap == null) {
        break missingId;
      }

      id = R.id.navigation;
      // Looked up as a plain View because it is handed on to another binding; a null result still
      // takes the same error path as the other views.
      View navigation = rootView.findViewById(R.id.navigation);
      if (navigation == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged, rather
      // than through the missingId message below.
      ContentProfileAcvtivity1Binding binding_navigation = ContentProfileAcvtivity1Binding.bind(navigation);

      return new ActivityProfileAcvtivity1Binding((RelativeLayout) rootView, animToolbar,
          appBarLayout, editDetails, emptyPad, imgbAvatarWrap, binding_navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
