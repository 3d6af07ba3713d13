/*
 * Binds the email compose dialog layout, exposing the email, subject and message fields and their
 * labels as typed, non-null references. inflate creates the layout and forwards its root to bind.
 * bind resolves the six children by id in order and throws on the first one that is absent. The
 * root must be a LinearLayout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ComposeEmailDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final EditText message;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final EditText subject;

  @NonNull
  public final TextView subjectLabel;

  /**
   * Called only from bind once all six views are found, so each public field is non-null for the
   * binding's lifetime.
   */
  private ComposeEmailDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText email,
      @NonNull TextView emailLabel, @NonNull EditText message, @NonNull TextView messageLabel,
      @NonNull EditText subject, @NonNull TextView subjectLabel) {
    this.rootView = rootView;
    this.email = email;
    this.emailLabel = emailLabel;
    this.message = message;
    this.messageLabel = messageLabel;
    this.subject = subject;
    this.subjectLabel = subjectLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeEmailDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Suits a dialog whose content view has no parent yet; without a parent, layout attributes on
    // the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeEmailDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching happens below. A true
    // attachToParent with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.compose_email_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeEmailDialogLayoutBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id for the error message.
    int id;
    // Lookups run in the order email, email_label, message, message_label, subject, subject_label.
    // If both message and subject were missing, only message is reported, because the block is
    // left at the first null.
    missingId: {
      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_label;
      TextView emailLabel = rootView.findViewById(id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = rootView.findViewById(id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.subject;
      EditText subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_label;
      TextView subjectLabel = rootView.findViewById(id);
      if (subjectLabel == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a LinearLayout throws a
      // ClassCastException here, after all children were found.
      return new ComposeEmailDialogLayoutBinding((LinearLayout) rootView, email, emailLabel,
          message, messageLabel, subject, subjectLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
