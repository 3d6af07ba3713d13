/*
 * Binds the activity_farmer_certification layout, holding typed references to twelve views under a
 * RelativeLayout root: two images, a ListView, five TextViews, three layouts and a Toolbar.
 * inflate builds the tree from the layout resource and hands it to bind, the only caller of the
 * private constructor. bind resolves the IDs one at a time in a fixed order and stops at the first
 * one it cannot find, throwing a NullPointerException with that ID's resource name. An instance is
 * created only when all twelve resolve.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityFarmerCertificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  /**
   * Typed as RelativeLayout. The view with ID bg_image must be one, because bind assigns the found
   * view to this type.
   */
  @NonNull
  public final RelativeLayout bgImage;

  /**
   * Only the ListView itself is bound; no adapter is set here, so it lists no items until one is
   * supplied.
   */
  @NonNull
  public final ListView certificationListview;

  @NonNull
  public final TextView farmerName;

  @NonNull
  public final TextView farmerNumber;

  @NonNull
  public final CircleImageView farmerProfile;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final RelativeLayout layoutViewCertification;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scorePanel;

  /**
   * The button bindings use this same title ID, but each lookup is limited to this root, so the
   * views do not clash.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFarmerCertificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView badgeImage, @NonNull RelativeLayout bgImage,
      @NonNull ListView certificationListview, @NonNull TextView farmerName,
      @NonNull TextView farmerNumber, @NonNull CircleImageView farmerProfile,
      @NonNull LinearLayout infoView, @NonNull RelativeLayout layoutViewCertification,
      @NonNull TextView score, @NonNull TextView scorePanel, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.bgImage = bgImage;
    this.certificationListview = certificationListview;
    this.farmerName = farmerName;
    this.farmerNumber = farmerNumber;
    this.farmerProfile = farmerProfile;
    this.infoView = infoView;
    this.layoutViewCertification = layoutViewCertification;
    this.score = score;
    this.scorePanel = scorePanel;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the inflated root and not parent; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_farmer_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerCertificationBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the exception path can report whichever ID failed.
    int id;
    missingId: {
      id = R.id.badge_image;
      // Assigning the result to a typed local also checks the view's class: a view with this ID
      // but of another type throws ClassCastException instead of reaching the break.
      ImageView badgeImage = rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.bg_image;
      RelativeLayout bgImage = rootView.findViewById(id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.certification_listview;
      ListView certificationListview = rootView.findViewById(id);
      if (certificationListview == null) {
        break missingId;
      }

      id = R.id.farmer_name;
      TextView farmerName = rootView.findViewById(id);
      if (farmerName == null) {
        break missingId;
      }

      id = R.id.farmer_number;
      TextView farmerNumber = rootView.findViewById(id);
      if (farmerNumber == null) {
        break missingId;
      }

      id = R.id.farmer_profile;
      CircleImageView farmerProfile = rootView.findViewById(id);
      if (farmerProfile == null) {
        break missingId;
      }

      id = R.id.info_view;
      LinearLayout infoView = rootView.findViewById(id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.layout_view_certification;
      RelativeLayout layoutViewCertification = rootView.findViewById(id);
      if (layoutViewCertification == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_panel;
      TextView scorePanel = rootView.findViewById(id);
      if (scorePanel == null) {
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

      // The cast requires a RelativeLayout root and throws ClassCastException for any other root
      // type.
      return new ActivityFarmerCertificationBinding((RelativeLayout) rootView, badgeImage, bgImage,
          certificationListview, farmerName, farmerNumber, farmerProfile, infoView,
          layoutViewCertification, score, scorePanel, title, toolbar);
    }
    // For example, if badge_image through score are all found but score_panel is not, id is left
    // at R.id.score_panel and the message ends in id/score_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
