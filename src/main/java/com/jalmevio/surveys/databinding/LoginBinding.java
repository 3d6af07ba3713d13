/*
 * Binds the login layout. inflate or bind returns an object whose fifteen public fields reference
 * the layout's button, two edit texts, two image views, five text views and five nested layouts.
 * The root is kept privately and read through getRoot. The inflate overloads always inflate
 * detached and then optionally add the root to the given parent. All construction goes through
 * bind, which checks each id in declaration order and either returns a complete binding or throws
 * naming the first id it could not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class LoginBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout auth;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final TextView loginTest;

  @NonNull
  public final LinearLayout loginWithGoogle;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView or;

  @NonNull
  public final RelativeLayout passLayout;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView showPassword;

  @NonNull
  public final TextView signWithQr;

  @NonNull
  public final LinearLayout socialAuth;

  @NonNull
  public final EditText username;

  @NonNull
  public final LinearLayout viewLine;

  @NonNull
  public final TextView welcome;

  /**
   * Private, so bind is its only caller, and every argument has already passed a null check there.
   */
  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout auth,
      @NonNull RelativeLayout layoutTop, @NonNull Button loginBtn, @NonNull TextView loginTest,
      @NonNull LinearLayout loginWithGoogle, @NonNull ImageView logo, @NonNull TextView or,
      @NonNull RelativeLayout passLayout, @NonNull EditText password, @NonNull ImageView showPassword,
      @NonNull TextView signWithQr, @NonNull LinearLayout socialAuth, @NonNull EditText username,
      @NonNull LinearLayout viewLine, @NonNull TextView welcome) {
    this.rootView = rootView;
    this.auth = auth;
    this.layoutTop = layoutTop;
    this.loginBtn = loginBtn;
    this.loginTest = loginTest;
    this.loginWithGoogle = loginWithGoogle;
    this.logo = logo;
    this.or = or;
    this.passLayout = passLayout;
    this.password = password;
    this.showPassword = showPassword;
    this.signWithQr = signWithQr;
    this.socialAuth = socialAuth;
    this.username = username;
    this.viewLine = viewLine;
    this.welcome = welcome;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from its layout_ attributes, so
    // callers adding it themselves must supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here because inflate with attach true returns the parent, not the
    // login root that bind has to check and cast.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // The block exits at the first null, so if both auth and welcome are missing only auth is
      // reported.
      id = R.id.auth;
      LinearLayout auth = rootView.findViewById(id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_test;
      TextView loginTest = rootView.findViewById(id);
      if (loginTest == null) {
        break missingId;
      }

      id = R.id.login_with_google;
      LinearLayout loginWithGoogle = rootView.findViewById(id);
      if (loginWithGoogle == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.or;
      TextView or = rootView.findViewById(id);
      if (or == null) {
        break missingId;
      }

      id = R.id.pass_layout;
      RelativeLayout passLayout = rootView.findViewById(id);
      if (passLayout == null) {
        break missingId;
      }

      id = R.id.password;
      // If the view with this id is not an EditText, the assignment from findViewById throws
      // ClassCastException instead of reaching the null check.
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.show_password;
      ImageView showPassword = rootView.findViewById(id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.sign_with_qr;
      TextView signWithQr = rootView.findViewById(id);
      if (signWithQr == null) {
        break missingId;
      }

      id = R.id.social_auth;
      LinearLayout socialAuth = rootView.findViewById(id);
      if (socialAuth == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.view_line;
      LinearLayout viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.welcome;
      TextView welcome = rootView.findViewById(id);
      if (welcome == null) {
        break missingId;
      }

      // The bound view must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new LoginBinding((RelativeLayout) rootView, auth, layoutTop, loginBtn, loginTest,
          loginWithGoogle, logo, or, passLayout, password, showPassword, signWithQr, socialAuth,
          username, viewLine, welcome);
    }
    // For example, a layout without a username view leaves id at R.id.username, and the message
    // reads "Missing required view with ID: " followed by that id's package:type/entry name ending
    // in id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
