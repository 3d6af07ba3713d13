/*
 * Binds the dialog_select_certification_scheme layout: a RelativeLayout root and nine child views,
 * including a round farmer image and name text, a close icon and several RelativeLayout sections.
 * inflate builds the tree from the layout resource and passes it to bind, which looks up each
 * child by id in a fixed order and creates an instance only when all nine are found. The private
 * constructor copies the views into final public fields, so every field of a live instance is
 * non-null and belongs to one tree.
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

public final class DialogSelectCertificationSchemeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * certBio, certIntro, certSlideUp, startNewInspection and viewCertificate are all typed as
   * RelativeLayout, so the layout must declare each of them as RelativeLayout or a subclass.
   */
  @NonNull
  public final RelativeLayout certBio;

  @NonNull
  public final ImageView certClose;

  /**
   * Typed as CircleImageView, so the layout must use that class or a subclass for
   * cert_farmer_image, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView certFarmerImage;

  @NonNull
  public final TextView certFarmerName;

  @NonNull
  public final RelativeLayout certIntro;

  @NonNull
  public final RelativeLayout certSlideUp;

  /**
   * Typed as plain View, so any widget carrying the mapping_v2 id is accepted.
   */
  @NonNull
  public final View mappingV2;

  @NonNull
  public final RelativeLayout startNewInspection;

  @NonNull
  public final RelativeLayout viewCertificate;

  /**
   * Private, so only bind creates instances. Five parameters are RelativeLayout, so putting them
   * in a different order would compile but attach the wrong sections.
   */
  private DialogSelectCertificationSchemeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout certBio, @NonNull ImageView certClose,
      @NonNull CircleImageView certFarmerImage, @NonNull TextView certFarmerName,
      @NonNull RelativeLayout certIntro, @NonNull RelativeLayout certSlideUp,
      @NonNull View mappingV2, @NonNull RelativeLayout startNewInspection,
      @NonNull RelativeLayout viewCertificate) {
    this.rootView = rootView;
    this.certBio = certBio;
    this.certClose = certClose;
    this.certFarmerImage = certFarmerImage;
    this.certFarmerName = certFarmerName;
    this.certIntro = certIntro;
    this.certSlideUp = certSlideUp;
    this.mappingV2 = mappingV2;
    this.startNewInspection = startNewInspection;
    this.viewCertificate = viewCertificate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCertificationSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the layout's root rather than the parent,
   * and bind looks up the children under that root. attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static DialogSelectCertificationSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_certification_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cert_bio, cert_close, cert_farmer_image, cert_farmer_name, cert_intro, cert_slide_up,
   * mapping_v2, start_new_inspection and view_certificate in that order. The first missing one is
   * reported and the rest are not checked.
   */
  @NonNull
  public static DialogSelectCertificationSchemeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.cert_bio;
      RelativeLayout certBio = rootView.findViewById(id);
      if (certBio == null) {
        break missingId;
      }

      id = R.id.cert_close;
      ImageView certClose = rootView.findViewById(id);
      if (certClose == null) {
        break missingId;
      }

      id = R.id.cert_farmer_image;
      CircleImageView certFarmerImage = rootView.findViewById(id);
      if (certFarmerImage == null) {
        break missingId;
      }

      id = R.id.cert_farmer_name;
      TextView certFarmerName = rootView.findViewById(id);
      if (certFarmerName == null) {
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

      id = R.id.mapping_v2;
      View mappingV2 = rootView.findViewById(id);
      if (mappingV2 == null) {
        break missingId;
      }

      id = R.id.start_new_inspection;
      RelativeLayout startNewInspection = rootView.findViewById(id);
      if (startNewInspection == null) {
        break missingId;
      }

      id = R.id.view_certificate;
      RelativeLayout viewCertificate = rootView.findViewById(id);
      if (viewCertificate == null) {
        break missingId;
      }

      // Cast only after all lookups succeed, so a root of another type throws ClassCastException.
      return new DialogSelectCertificationSchemeBinding((RelativeLayout) rootView, certBio,
          certClose, certFarmerImage, certFarmerName, certIntro, certSlideUp, mappingV2,
          startNewInspection, viewCertificate);
    }
    // id holds the failed lookup, and its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
