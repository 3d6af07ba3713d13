/*
 * Gives typed access to a password dialog layout: an EditText and the Material TextInputLayout
 * that wraps it. inflate builds the layout and passes its root to bind, which finds password and
 * then password_til by ID. The first missing one triggers a NullPointerException naming it;
 * otherwise a binding with both views and the root is returned.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

public final class WifiPasswordDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextInputLayout passwordTil;

  private WifiPasswordDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText password,
      @NonNull TextInputLayout passwordTil) {
    this.rootView = rootView;
    this.password = password;
    this.passwordTil = passwordTil;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true adds the root afterwards, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.wifi_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiPasswordDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss; if password is absent, password_til is
    // never searched and id names password in the message.
    missingId: {
      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_til;
      TextInputLayout passwordTil = rootView.findViewById(id);
      if (passwordTil == null) {
        break missingId;
      }

      // Both views are non-null past the checks; a root that is not a RelativeLayout still throws
      // ClassCastException here.
      return new WifiPasswordDialogBinding((RelativeLayout) rootView, password, passwordTil);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
