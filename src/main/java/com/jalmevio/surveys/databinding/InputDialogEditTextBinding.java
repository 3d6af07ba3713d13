/*
 * Binds a small dialog layout whose LinearLayout root holds one required EditText. inflate builds
 * R.layout.input_dialog_edit_text and passes the root to bind, which returns the holder or throws
 * naming the id when the edit text is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class InputDialogEditTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only one child field exists, so bind has a single check.
   */
  @NonNull
  public final EditText idInputEditText;

  private InputDialogEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull EditText idInputEditText) {
    this.rootView = rootView;
    this.idInputEditText = idInputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller receives a detached root and places it into a dialog
    // or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root LinearLayout itself. When attachToParent is
    // true, the following addView needs a non-null parent.
    View root = inflater.inflate(R.layout.input_dialog_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogEditTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With a single lookup, a break always leaves id set to id_input_edit_text.
    missingId: {
      id = R.id.id_input_edit_text;
      EditText idInputEditText = rootView.findViewById(id);
      if (idInputEditText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new InputDialogEditTextBinding((LinearLayout) rootView, idInputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
