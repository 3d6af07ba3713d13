/*
 * Binds the dialog_save_draft_name layout: a LinearLayout root holding an EditText, a
 * TextInputLayout and a PrimaryButton. inflate builds the view tree and bind looks up the three
 * children by id, returning an instance only when all of them are found.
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
import com.jalmevio.surveys.utility.custom.PrimaryButton;

public final class DialogSaveDraftNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextInputLayout nameTil;

  @NonNull
  public final PrimaryButton saveDraft;

  private DialogSaveDraftNameBinding(@NonNull LinearLayout rootView, @NonNull EditText name,
      @NonNull TextInputLayout nameTil, @NonNull PrimaryButton saveDraft) {
    this.rootView = rootView;
    this.name = name;
    this.nameTil = nameTil;
    this.saveDraft = saveDraft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveDraftNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveDraftNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here means the inflater returns the layout's own root rather than the parent,
    // which is what bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_save_draft_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up name, name_til and save_draft in that order, and the first one missing ends the
   * lookups with a NullPointerException. The layout must declare save_draft as PrimaryButton or a
   * subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public static DialogSaveDraftNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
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

      id = R.id.save_draft;
      PrimaryButton saveDraft = rootView.findViewById(id);
      if (saveDraft == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogSaveDraftNameBinding((LinearLayout) rootView, name, nameTil, saveDraft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
