/*
 * Binds the dialog_farmer_profile layout, which mixes plain views with a CircleImageView from the
 * hdodenhof circleimageview library for the farmer picture. inflate produces the tree, and bind
 * collects nine children by ID, so callers reach them as final fields instead of repeated lookups.
 * A missing child stops binding with a NullPointerException that names its resource.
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

public final class DialogFarmerProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as RelativeLayout, not Button, so callers get only the container's methods through this
   * field.
   */
  @NonNull
  public final RelativeLayout actionButton;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final RelativeLayout certBio;

  @NonNull
  public final RelativeLayout certIntro;

  @NonNull
  public final RelativeLayout certSlideUp;

  @NonNull
  public final ImageView close;

  /**
   * CircleImageView extends ImageView, so the usual image setters work on it. The layout must
   * declare this class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView farmerImage;

  @NonNull
  public final TextView farmerName;

  @NonNull
  public final TextView header;

  /**
   * Private, so every instance comes through bind, which has already rejected null views.
   */
  private DialogFarmerProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionButton, @NonNull TextView actionText,
      @NonNull RelativeLayout certBio, @NonNull RelativeLayout certIntro,
      @NonNull RelativeLayout certSlideUp, @NonNull ImageView close,
      @NonNull CircleImageView farmerImage, @NonNull TextView farmerName, @NonNull TextView header) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionText = actionText;
    this.certBio = certBio;
    this.certIntro = certIntro;
    this.certSlideUp = certSlideUp;
    this.close = close;
    this.farmerImage = farmerImage;
    this.farmerName = farmerName;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFarmerProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the view is added by hand after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static DialogFarmerProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_farmer_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFarmerProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, from action_button to header. The first null exits the block
    // with id naming the missing view.
    missingId: {
      id = R.id.action_button;
      RelativeLayout actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_text;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.cert_bio;
      RelativeLayout certBio = rootView.findViewById(id);
      if (certBio == null) {
        break missingId;
      }

      id = R.id.cert_intro;
      RelativeLayout certIntro = rootView.findViewById(id);
      if (certIntro == null) {
        break missingId;
      }

      id = R.id.cert_slide_up;
      RelativeLayout certSlideUp = rootView.findViewById(id);
      if (certSlideUp == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.farmer_image;
      CircleImageView farmerImage = rootView.findViewById(id);
      if (farmerImage == null) {
        break missingId;
      }

      id = R.id.farmer_name;
      TextView farmerName = rootView.findViewById(id);
      if (farmerName == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Reached only when all nine views exist. The root must be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new DialogFarmerProfileBinding((RelativeLayout) rootView, actionButton, actionText,
          certBio, certIntro, certSlideUp, close, farmerImage, farmerName, header);
    }
    // Converts the failing ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
