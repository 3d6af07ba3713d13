/*
 * Binds the other_option_dialog layout: header and description texts, a reason EditText, an
 * answer_til TextInputLayout, and cancel and save controls. bind resolves all six IDs in a fixed
 * order. It either builds a binding that cannot change, or throws a NullPointerException naming
 * the first ID that is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

public final class OtherOptionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout answerTil;

  /**
   * cancel is typed as a TextView and save as a Button, so only save's field exposes
   * Button-specific API.
   */
  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final EditText reason;

  @NonNull
  public final Button save;

  /**
   * Stores the references without checks. bind is the only caller and passes only views it has
   * confirmed are non-null.
   */
  private OtherOptionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout answerTil, @NonNull TextView cancel, @NonNull TextView description,
      @NonNull TextView header, @NonNull EditText reason, @NonNull Button save) {
    this.rootView = rootView;
    this.answerTil = answerTil;
    this.cancel = cancel;
    this.description = description;
    this.header = header;
    this.reason = reason;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherOptionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherOptionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the dialog layout's own root reaches bind. With no
    // parent, the root is returned detached.
    View root = inflater.inflate(R.layout.other_option_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherOptionDialogBinding bind(@NonNull View rootView) {
    // Because id is reassigned before each findViewById, the value left in it after a break
    // identifies the lookup that failed.
    int id;
    missingId: {
      id = R.id.answer_til;
      TextInputLayout answerTil = rootView.findViewById(R.id.answer_til);
      if (answerTil == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      // If header is present but reason is not, control breaks here with id equal to R.id.reason.
      // save is never looked up, and the message names reason.
      id = R.id.reason;
      EditText reason = rootView.findViewById(R.id.reason);
      if (reason == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = rootView.findViewById(R.id.save);
      if (save == null) {
        break missingId;
      }

      // Cast only after all six lookups succeed. A root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new OtherOptionDialogBinding((RelativeLayout) rootView, answerTil, cancel, description,
          header, reason, save);
    }
    // getResourceName turns the int ID into its resource name, so the message can be read without
    // decoding numbers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
