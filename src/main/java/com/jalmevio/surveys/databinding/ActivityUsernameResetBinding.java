/*
 * Exposes the username-reset layout as typed fields for its eight child views, an EditText named
 * username, an ImageView, five TextViews and a Button, plus its RelativeLayout root. inflate
 * builds the tree from R.layout.activity_username_reset and passes it to bind, which resolves each
 * id in order and throws a NullPointerException naming the first missing one. Instances never
 * change and are obtainable only through bind.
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

public final class ActivityUsernameResetBinding implements ViewBinding {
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
  public final Button resetPassword;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final EditText username;

  /**
   * Parameter order matches the lookup order in bind; bottomText and bottomText1 are both
   * TextViews, so swapping them would compile yet attach each field to the other's view.
   */
  private ActivityUsernameResetBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull TextView body, @NonNull TextView bottomText, @NonNull TextView bottomText1,
      @NonNull TextView header, @NonNull Button resetPassword, @NonNull TextView tvPin,
      @NonNull EditText username) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.body = body;
    this.bottomText = bottomText;
    this.bottomText1 = bottomText1;
    this.header = header;
    this.resetPassword = resetPassword;
    this.tvPin = tvPin;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsernameResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsernameResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent; the
    // addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_username_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsernameResetBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the absent view.
    int id;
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

      // bottom_text_1 is a separate id from bottom_text, and both must be present.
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

      id = R.id.username;
      EditText username = rootView.findViewById(R.id.username);
      if (username == null) {
        break missingId;
      }

      // Requires rootView to be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityUsernameResetBinding((RelativeLayout) rootView, backBtn, body, bottomText,
          bottomText1, header, resetPassword, tvPin, username);
    }
    // For instance, with username absent, id is R.id.username and the message ends with
    // id/username; throwing here keeps bind from ever returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
