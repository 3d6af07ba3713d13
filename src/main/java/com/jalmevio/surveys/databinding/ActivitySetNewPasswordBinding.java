/*
 * Wraps the set-new-password layout, giving typed fields for its nine child views: EditTexts named
 * newPassword and newPasswordConfirm, two ImageViews, three TextViews, a Button and an inner
 * RelativeLayout. inflate builds the tree from R.layout.activity_set_new_password and hands the
 * root to bind. bind looks up each id in turn and throws, naming the first one not found. After
 * bind returns, the fields never change, and getRoot yields the outer RelativeLayout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivitySetNewPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView header;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText newPasswordConfirm;

  @NonNull
  public final RelativeLayout passLayout;

  @NonNull
  public final Button resetPassword;

  @NonNull
  public final ImageView showPassword;

  @NonNull
  public final TextView tvPin;

  /**
   * Private, and only bind calls it, passing arguments in the same order as its lookups. Several
   * parameters share a type, so reordering them would still compile but pair fields with the wrong
   * views.
   */
  private ActivitySetNewPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backBtn, @NonNull TextView body, @NonNull TextView header,
      @NonNull EditText newPassword, @NonNull EditText newPasswordConfirm,
      @NonNull RelativeLayout passLayout, @NonNull Button resetPassword,
      @NonNull ImageView showPassword, @NonNull TextView tvPin) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.body = body;
    this.header = header;
    this.newPassword = newPassword;
    this.newPasswordConfirm = newPasswordConfirm;
    this.passLayout = passLayout;
    this.resetPassword = resetPassword;
    this.showPassword = showPassword;
    this.tvPin = tvPin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the inflated root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root, which
    // bind needs; attaching happens on the next lines and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_set_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetNewPasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was absent.
    int id;
    // A break from this labeled block skips the return and lands on the throw; the return runs
    // only when all nine views are found.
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

      id = R.id.header;
      TextView header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.new_password;
      // Typed as EditText; if the view with this id is of another class, the assignment fails with
      // ClassCastException rather than the missing-view error.
      EditText newPassword = rootView.findViewById(R.id.new_password);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_confirm;
      EditText newPasswordConfirm = rootView.findViewById(R.id.new_password_confirm);
      if (newPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.pass_layout;
      RelativeLayout passLayout = rootView.findViewById(R.id.pass_layout);
      if (passLayout == null) {
        break missingId;
      }

      id = R.id.reset_password;
      Button resetPassword = rootView.findViewById(R.id.reset_password);
      if (resetPassword == null) {
        break missingId;
      }

      id = R.id.show_password;
      ImageView showPassword = rootView.findViewById(R.id.show_password);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.tvPin;
      TextView tvPin = rootView.findViewById(R.id.tvPin);
      if (tvPin == null) {
        break missingId;
      }

      // The cast means bind accepts only a RelativeLayout root.
      return new ActivitySetNewPasswordBinding((RelativeLayout) rootView, backBtn, body, header,
          newPassword, newPasswordConfirm, passLayout, resetPassword, showPassword, tvPin);
    }
    // For example, if new_password_confirm is absent, id holds R.id.new_password_confirm and the
    // message ends with id/new_password_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
