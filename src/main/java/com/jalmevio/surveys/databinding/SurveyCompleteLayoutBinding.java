/*
 * Holds the views of the survey-completion layout as typed final fields. The inflate overloads
 * build the tree from the layout resource and hand it to bind. bind looks up 13 required views in
 * a fixed order and constructs the holder only when every lookup succeeded. A failed lookup stops
 * the sequence at that id and raises NullPointerException naming it. One field is a KonfettiView
 * from the konfetti library, bound in the same way as the platform widgets.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import nl.dionsegijn.konfetti.KonfettiView;

public final class SurveyCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button goToPayment;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final Button newReference;

  @NonNull
  public final ImageView nfcImg;

  @NonNull
  public final Button ok;

  @NonNull
  public final Button repeat;

  @NonNull
  public final LinearLayout surveyfinishView;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final Button viewCertificate;

  /**
   * The view carrying this id must be a KonfettiView or a subclass of it; otherwise the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final KonfettiView viewKonfetti;

  @NonNull
  public final LinearLayout workshopViewfinish;

  @NonNull
  public final RelativeLayout writeCard;

  /**
   * Reached only from bind once all 13 views are known to be non-null.
   */
  private SurveyCompleteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button goToPayment, @NonNull ImageView image, @NonNull ImageView image1,
      @NonNull Button newReference, @NonNull ImageView nfcImg, @NonNull Button ok,
      @NonNull Button repeat, @NonNull LinearLayout surveyfinishView, @NonNull TextView tvCheck,
      @NonNull Button viewCertificate, @NonNull KonfettiView viewKonfetti,
      @NonNull LinearLayout workshopViewfinish, @NonNull RelativeLayout writeCard) {
    this.rootView = rootView;
    this.goToPayment = goToPayment;
    this.image = image;
    this.image1 = image1;
    this.newReference = newReference;
    this.nfcImg = nfcImg;
    this.ok = ok;
    this.repeat = repeat;
    this.surveyfinishView = surveyfinishView;
    this.tvCheck = tvCheck;
    this.viewCertificate = viewCertificate;
    this.viewKonfetti = viewKonfetti;
    this.workshopViewfinish = workshopViewfinish;
    this.writeCard = writeCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent here only shapes the root's layout parameters; the view is added to parent
    // below, and only when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.survey_complete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyCompleteLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.go_to_payment;
      // Lookups run in the listed order, which decides which id is reported when several are
      // absent.
      Button goToPayment = rootView.findViewById(id);
      if (goToPayment == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // image and image1 are separate ids, and each must resolve on its own; keeping one in the
      // layout does not satisfy the other.
      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.new_reference;
      Button newReference = rootView.findViewById(id);
      if (newReference == null) {
        break missingId;
      }

      id = R.id.nfc_img;
      ImageView nfcImg = rootView.findViewById(id);
      if (nfcImg == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.repeat;
      Button repeat = rootView.findViewById(id);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.surveyfinishView;
      LinearLayout surveyfinishView = rootView.findViewById(id);
      if (surveyfinishView == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = rootView.findViewById(id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.view_certificate;
      Button viewCertificate = rootView.findViewById(id);
      if (viewCertificate == null) {
        break missingId;
      }

      id = R.id.viewKonfetti;
      // The generic findViewById infers KonfettiView from the variable, so a view of another class
      // with this id fails at this assignment rather than at the null check.
      KonfettiView viewKonfetti = rootView.findViewById(id);
      if (viewKonfetti == null) {
        break missingId;
      }

      id = R.id.workshopViewfinish;
      LinearLayout workshopViewfinish = rootView.findViewById(id);
      if (workshopViewfinish == null) {
        break missingId;
      }

      id = R.id.write_card;
      RelativeLayout writeCard = rootView.findViewById(id);
      if (writeCard == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new SurveyCompleteLayoutBinding((RelativeLayout) rootView, goToPayment, image, image1,
          newReference, nfcImg, ok, repeat, surveyfinishView, tvCheck, viewCertificate, viewKonfetti,
          workshopViewfinish, writeCard);
    }
    // If the layout holds none of these views, the first lookup already fails and the message
    // names go_to_payment, since later ids are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
