/*
 * Holds typed references to the fourteen required views of the certificate layout, including two
 * CircleImageView widgets from the de.hdodenhof library and a nested RelativeLayout. The inflate
 * overloads inflate the layout and call bind on its root. bind finds each view by id, in
 * alphabetical order of field names, and builds the binding when all of them are present. A
 * missing view ends bind with a NullPointerException naming the first absent id, so a layout edit
 * that drops or renames one of these ids fails at bind time rather than later.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityCertificateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView awardMessage;

  @NonNull
  public final TextView awarded;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView badge;

  /**
   * A RelativeLayout inside the root, distinct from rootView; getRoot returns the outer view, not
   * this one.
   */
  @NonNull
  public final RelativeLayout certificate;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView farmerName;

  /**
   * Both circular image fields use the library type, so their layout elements must be
   * CircleImageView or a subclass.
   */
  @NonNull
  public final CircleImageView logoImage;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView schemeName;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind constructs instances, after each of the fourteen lookups has returned non-null.
   */
  private ActivityCertificateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView awardMessage, @NonNull TextView awarded, @NonNull ImageView backArrow,
      @NonNull ImageView badge, @NonNull RelativeLayout certificate, @NonNull TextView date,
      @NonNull TextView farmerName, @NonNull CircleImageView logoImage,
      @NonNull CircleImageView profileImage, @NonNull TextView schemeName, @NonNull TextView score,
      @NonNull TextView scoreText, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.awardMessage = awardMessage;
    this.awarded = awarded;
    this.backArrow = backArrow;
    this.badge = badge;
    this.certificate = certificate;
    this.date = date;
    this.farmerName = farmerName;
    this.logoImage = logoImage;
    this.profileImage = profileImage;
    this.schemeName = schemeName;
    this.score = score;
    this.scoreText = scoreText;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the outer view that bind was given, which contains the certificate layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; attaching is done below, so the root always goes through
    // bind the same way. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCertificateBinding bind(@NonNull View rootView) {
    // Set before each lookup; a break leaves it holding the id that returned null.
    int id;
    // A break from anywhere in this block goes straight to the throw below; the only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.award_message;
      TextView awardMessage = rootView.findViewById(R.id.award_message);
      if (awardMessage == null) {
        break missingId;
      }

      id = R.id.awarded;
      TextView awarded = rootView.findViewById(R.id.awarded);
      if (awarded == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(R.id.back_arrow);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = rootView.findViewById(R.id.badge);
      if (badge == null) {
        break missingId;
      }

      id = R.id.certificate;
      RelativeLayout certificate = rootView.findViewById(R.id.certificate);
      if (certificate == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(R.id.date);
      if (date == null) {
        break missingId;
      }

      id = R.id.farmer_name;
      TextView farmerName = rootView.findViewById(R.id.farmer_name);
      if (farmerName == null) {
        break missingId;
      }

      id = R.id.logo_image;
      CircleImageView logoImage = rootView.findViewById(R.id.logo_image);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.profile_image;
      CircleImageView profileImage = rootView.findViewById(R.id.profile_image);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.scheme_name;
      TextView schemeName = rootView.findViewById(R.id.scheme_name);
      if (schemeName == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(R.id.score);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = rootView.findViewById(R.id.score_text);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityCertificateBinding((RelativeLayout) rootView, awardMessage, awarded,
          backArrow, badge, certificate, date, farmerName, logoImage, profileImage, schemeName,
          score, scoreText, title, toolbar);
    }
    // For example, if score_text were absent and every earlier lookup had succeeded, the message
    // would end with package:id/score_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
