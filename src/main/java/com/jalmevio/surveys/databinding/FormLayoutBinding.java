/*
 * Wraps R.layout.form_layout, a LinearLayout that holds a name EditText and a Material
 * TextInputLayout. inflate builds the tree and bind fetches both views by id, throwing for the
 * first one it cannot find. Callers read the text from name and use nameTil for the input layout.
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

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

public final class FormLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextInputLayout nameTil;

  private FormLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText name,
      @NonNull TextInputLayout nameTil) {
    this.rootView = rootView;
    this.name = name;
    this.nameTil = nameTil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind always works on it; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormLayoutBinding bind(@NonNull View rootView) {
    // Both lookups store their id here first, so a failure reports name before name_til.
    int id;
    missingId: {
      id = R.id.name;
      EditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_til;
      TextInputLayout nameTil = rootView.findViewById(id);
      if (nameTil == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FormLayoutBinding((LinearLayout) rootView, name, nameTil);
    }
    // Converts the id of the first missing view to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
