/*
 * Gives typed access to the six child views of the password reset success dialog layout, so
 * callers don't have to look them up by id. Both inflate overloads build the layout from
 * R.layout.password_reset_success_dialog and pass the root to bind. bind finds each child by id,
 * casts the root to RelativeLayout and calls the private constructor. Callers that already hold an
 * inflated view can call bind directly; after that the binding only holds references.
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

public final class PasswordResetSuccessDialogBinding implements ViewBinding {
  /**
   * The object bind received, returned unchanged by getRoot. It must be a RelativeLayout, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView fingerprintSquare;

  @NonNull
  public final TextView goToLogin;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView verify;

  private PasswordResetSuccessDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull TextView desc, @NonNull ImageView fingerprintSquare,
      @NonNull TextView goToLogin, @NonNull RelativeLayout header, @NonNull TextView verify) {
    this.rootView = rootView;
    this.close = close;
    this.desc = desc;
    this.fingerprintSquare = fingerprintSquare;
    this.goToLogin = goToLogin;
    this.header = header;
    this.verify = verify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordResetSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent gives the root no parent-derived layout params and attaches it
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordResetSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but always false, so it only derives layout params from the
    // parent. Attaching is done by hand below, so parent must be non-null whenever attachToParent
    // is true, or addView throws.
    View root = inflater.inflate(R.layout.password_reset_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordResetSuccessDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each found view falls through to the next lookup. The return inside the block runs only when
    // all six are found, so code after the block always has a missing id in id.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fingerprint_square;
      ImageView fingerprintSquare = rootView.findViewById(id);
      if (fingerprintSquare == null) {
        break missingId;
      }

      id = R.id.go_to_login;
      TextView goToLogin = rootView.findViewById(id);
      if (goToLogin == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.verify;
      TextView verify = rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      return new PasswordResetSuccessDialogBinding((RelativeLayout) rootView, close, desc,
          fingerprintSquare, goToLogin, header, verify);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if close is
    // found but desc is not, the message names the desc id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
