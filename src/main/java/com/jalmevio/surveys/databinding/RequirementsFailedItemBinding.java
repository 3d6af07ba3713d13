/*
 * Inflates or wraps the requirements_failed_item view tree and resolves two TextViews by id under
 * a LinearLayout root. bind either returns a binding with both fields non-null or throws, naming
 * the missing id.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class RequirementsFailedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView foundValue;

  @NonNull
  public final TextView reqName;

  private RequirementsFailedItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView foundValue, @NonNull TextView reqName) {
    this.rootView = rootView;
    this.foundValue = foundValue;
    this.reqName = reqName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequirementsFailedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequirementsFailedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.requirements_failed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequirementsFailedItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.found_value;
      TextView foundValue = rootView.findViewById(id);
      if (foundValue == null) {
        break missingId;
      }

      id = R.id.req_name;
      TextView reqName = rootView.findViewById(id);
      if (reqName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new RequirementsFailedItemBinding((LinearLayout) rootView, foundValue, reqName);
    }
    // found_value is checked first, so if both views are absent only found_value is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
