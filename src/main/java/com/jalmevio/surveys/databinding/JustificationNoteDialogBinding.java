/*
 * Binds the justification_note_dialog layout, whose RelativeLayout root holds seven required
 * views: a TextInputLayout, four TextViews, an EditText and a Button. inflate builds the tree and
 * hands the root to bind. bind checks the ids in the order answer_til, cancel, description,
 * header, note, reason, save and throws on the first one absent, so only a complete set reaches
 * the constructor. Callers use the views through the public final fields and get the container
 * from getRoot.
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

public final class JustificationNoteDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * answerTil and reason are looked up separately. bind checks only that both ids exist under the
   * root, not that reason sits inside answerTil.
   */
  @NonNull
  public final TextInputLayout answerTil;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView note;

  @NonNull
  public final EditText reason;

  @NonNull
  public final Button save;

  private JustificationNoteDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout answerTil, @NonNull TextView cancel, @NonNull TextView description,
      @NonNull TextView header, @NonNull TextView note, @NonNull EditText reason,
      @NonNull Button save) {
    this.rootView = rootView;
    this.answerTil = answerTil;
    this.cancel = cancel;
    this.description = description;
    this.header = header;
    this.note = note;
    this.reason = reason;
    this.save = save;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JustificationNoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JustificationNoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.justification_note_dialog, parent, false);
    // With attachToParent true, addView(root) adds the root as the parent's last child, so parent
    // must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JustificationNoteDialogBinding bind(@NonNull View rootView) {
    int id;
    // Example: if header is absent, the checks for answer_til, cancel and description pass. id is
    // then set to R.id.header, the lookup returns null, and the break leaves id at R.id.header, so
    // the exception names header.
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

      id = R.id.note;
      TextView note = rootView.findViewById(R.id.note);
      if (note == null) {
        break missingId;
      }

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

      return new JustificationNoteDialogBinding((RelativeLayout) rootView, answerTil, cancel,
          description, header, note, reason, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
