/*
 * Binds the activity_pincode_reset layout, giving typed access to its eight child views, among
 * them an OtpTextView from the otptextview library and the reset_password button. inflate builds
 * the tree and hands it to bind. bind looks up each child by ID and constructs the binding only
 * when every one is present; otherwise it throws with the missing view's resource name. The
 * RelativeLayout root stays private and is reached through getRoot.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import in.aabhasjindal.otptextview.OtpTextView;

public final class ActivityPincodeResetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView bottomText;

  @NonNull
  public final TextView bottomText1;

  @NonNull
  public final TextView header;

  @NonNull
  public final OtpTextView otpView;

  @NonNull
  public final Button resetPassword;

  @NonNull
  public final TextView tvPin;

  /**
   * Only bind calls this, after checking each argument against null, which is what lets the fields
   * be marked non-null.
   */
  private ActivityPincodeResetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView body, @NonNull TextView bottomText, @NonNull TextView bottomText1,
      @NonNull TextView header, @NonNull OtpTextView otpView, @NonNull Button resetPassword,
      @NonNull TextView tvPin) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.body = body;
    this.bottomText = bottomText;
    this.bottomText1 = bottomText1;
    this.header = header;
    this.otpView = otpView;
    this.resetPassword = resetPassword;
    this.tvPin = tvPin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPincodeResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPincodeResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the returned root is the layout itself rather
    // than parent. The parent is still passed so the root receives layout params for it. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_pincode_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPincodeResetBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The lookups run in a fixed order, back_btn first and tvPin last, and the block ends at the
    // first failure. So if otp_view is missing, id holds R.id.otp_view and reset_password and
    // tvPin are never searched.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(R.id.back_btn);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(R.id.body);
      if (body == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = rootView.findViewById(R.id.bottom_text);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.bottom_text_1;
      TextView bottomText1 = rootView.findViewById(R.id.bottom_text_1);
      if (bottomText1 == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.otp_view;
      OtpTextView otpView = rootView.findViewById(R.id.otp_view);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.reset_password;
      Button resetPassword = rootView.findViewById(R.id.reset_password);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.tvPin;
      TextView tvPin = rootView.findViewById(R.id.tvPin);
      if (tvPin == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityPincodeResetBinding((RelativeLayout) rootView, backBtn, body, bottomText,
          bottomText1, header, otpView, resetPassword, tvPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
