/*
 * Binds the change-password screen: a RelativeLayout root holding a toolbar, three password
 * EditTexts with two wrapping LinearLayouts, two pairs of header and body TextViews, and an action
 * Button. Inflate builds the tree and delegates to bind, which finds all eleven views and passes
 * them to the private constructor. Every public field is final and set exactly once, so the
 * references stay tied to the tree they were found in; inflating again gives a new, unrelated
 * instance.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  /**
   * Filled from the view whose id is body_, not body; this field and header1 differ in name from
   * their resource ids.
   */
  @NonNull
  public final TextView body1;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final EditText confPassword;

  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final LinearLayout currentPasswordLayout;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView header1;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final LinearLayout newPasswordLayout;

  /**
   * Typed as the androidx appcompat Toolbar, so the layout's toolbar element must be that class or
   * a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityChangePasswordBinding(@NonNull RelativeLayout rootView, @NonNull TextView body,
      @NonNull TextView body1, @NonNull Button btnAction, @NonNull EditText confPassword,
      @NonNull EditText currentPassword, @NonNull LinearLayout currentPasswordLayout,
      @NonNull TextView header, @NonNull TextView header1, @NonNull EditText newPassword,
      @NonNull LinearLayout newPasswordLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.body = body;
    this.body1 = body1;
    this.btnAction = btnAction;
    this.confPassword = confPassword;
    this.currentPassword = currentPassword;
    this.currentPasswordLayout = currentPasswordLayout;
    this.header = header;
    this.header1 = header1;
    this.newPassword = newPassword;
    this.newPasswordLayout = newPasswordLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent LayoutParams, which suits setContentView, where the
    // window supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; addView below does the attaching, so the
    // returned binding's root is always the layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first id that findViewById cannot resolve in the tree,
    // including the root itself, ends the block with id still set to it. For example, a layout
    // without conf_password fails at that step and never searches for current_password or later
    // ids.
    missingId: {
      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.body_;
      TextView body1 = rootView.findViewById(id);
      if (body1 == null) {
        break missingId;
      }

      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.conf_password;
      EditText confPassword = rootView.findViewById(id);
      if (confPassword == null) {
        break missingId;
      }

      id = R.id.current_password;
      EditText currentPassword = rootView.findViewById(id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.current_password_layout;
      LinearLayout currentPasswordLayout = rootView.findViewById(id);
      if (currentPasswordLayout == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_;
      // Like body_ above, header_ is the resource id behind the header1 field.
      TextView header1 = rootView.findViewById(id);
      if (header1 == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditText newPassword = rootView.findViewById(id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.new_password_layout;
      LinearLayout newPasswordLayout = rootView.findViewById(id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views; the cast needs a RelativeLayout root.
      return new ActivityChangePasswordBinding((RelativeLayout) rootView, body, body1, btnAction,
          confPassword, currentPassword, currentPasswordLayout, header, header1, newPassword,
          newPasswordLayout, toolbar);
    }
    // The resource name in the message, for example one ending in id/new_password_layout,
    // identifies which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
