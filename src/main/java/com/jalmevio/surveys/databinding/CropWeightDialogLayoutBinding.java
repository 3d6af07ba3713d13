/*
 * Binds the crop-weight dialog layout: a LinearLayout root holding an EditText and a
 * TextInputLayout. Callers inflate, or pass an existing view to bind, then read the weight and
 * weightTil fields. bind checks weight first, then weightTil, builds the holder only when both
 * exist, and otherwise throws naming the first missing id.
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

/**
 * Use the static factory methods to create instances of this class.
 **/
public final class CropWeightDialogLayoutBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Input field for the value. It and weightTil are each found by their own id, so neither
   * reference is taken from the other.
   */
  @NonNull
  public final EditText weight;

  @NonNull
  public final TextInputLayout weightTil;

  private CropWeightDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText weight,
      @NonNull TextInputLayout weightTil) {
    this.rootView = rootView;
    this.weight = weight;
    this.weightTil = weightTil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropWeightDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropWeightDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so root is the layout's own root. Adding it to parent
    // afterwards needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.crop_weight_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropWeightDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      EditText weight = rootView.findViewById(R.id.weight);
      if (weight == null) {
        id = R.id.weight;
        break missingId;
      }

      // Checked only after weight was found, so if both views are missing the error names weight.
      TextInputLayout weightTil = rootView.findViewById(R.id.weight_til);
      if (weightTil == null) {
        id = R.id.weight_til;
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new CropWeightDialogLayoutBinding((LinearLayout) rootView, weight, weightTil);
    }
    // getResourceName gives the readable entry name, such as id/weight_til, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
