/*
 * Wraps the crop-selection dialog layout, a RelativeLayout root holding a single RadioGroup, so
 * callers can read or set the chosen option without their own lookup. inflate creates the tree and
 * hands it to bind, the only place instances are built. bind throws if the RadioGroup is missing.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * Use the static factory methods to create instances of this class.
 **/
public final class CropSelectionDialogLayoutBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by the id radioGroup anywhere under the root, not necessarily as a direct child.
   */
  @NonNull
  public final RadioGroup radioGroup;

  private CropSelectionDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropSelectionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false here, so the returned root is always the inflated view. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.crop_selection_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropSelectionDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
      // A missing RadioGroup is the only failure case; id is set just before leaving the block so
      // the error path can name it.
      if (radioGroup == null) {
        id = R.id.radioGroup;
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when the RadioGroup
      // was found.
      return new CropSelectionDialogLayoutBinding((RelativeLayout) rootView, radioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
