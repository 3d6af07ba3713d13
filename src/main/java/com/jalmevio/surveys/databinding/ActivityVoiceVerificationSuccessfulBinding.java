/*
 * Wraps the voice verification success screen in an object whose fields hold its views: a
 * RelativeLayout root with an action button, two images, a header LinearLayout and a notification
 * text. Callers either use one of the two inflate methods, which both end in bind, or pass an
 * already inflated root straight to bind. bind looks up each required child by id and either
 * returns a fully populated binding or throws, so a returned instance never has a null view field.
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

public final class ActivityVoiceVerificationSuccessfulBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is typed RelativeLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView farmerImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView notification;

  @NonNull
  public final ImageView notificationImage;

  private ActivityVoiceVerificationSuccessfulBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAction, @NonNull ImageView farmerImage,
      @NonNull LinearLayout headerLayout, @NonNull TextView notification,
      @NonNull ImageView notificationImage) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.farmerImage = farmerImage;
    this.headerLayout = headerLayout;
    this.notification = notification;
    this.notificationImage = notificationImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceVerificationSuccessfulBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false means the view gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceVerificationSuccessfulBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false, even when attaching, means bind always receives the
    // layout's own root rather than the parent. A given parent only supplies layout params, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_voice_verification_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceVerificationSuccessfulBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.farmer_image;
      ImageView farmerImage = rootView.findViewById(id);
      if (farmerImage == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.notification;
      TextView notification = rootView.findViewById(id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = rootView.findViewById(id);
      if (notificationImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new ActivityVoiceVerificationSuccessfulBinding((RelativeLayout) rootView, btnAction,
          farmerImage, headerLayout, notification, notificationImage);
    }
    // Turns the numeric id saved before the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
