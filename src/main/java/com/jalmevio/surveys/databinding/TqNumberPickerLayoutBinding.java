/*
 * Binds the number-entry layout R.layout.tq_number_picker_layout. It exposes the root, as both
 * rootView and childContainer, an error TextView and an EditText. bind looks up error_text and
 * then number, and throws a NullPointerException naming the first one that is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqNumberPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final EditText number;

  /**
   * The constructor is private; bind is the only path that creates an instance, and only after
   * both lookups have succeeded.
   */
  private TqNumberPickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull TextView errorText,
      @NonNull EditText number) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.errorText = errorText;
    this.number = number;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqNumberPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqNumberPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tq_number_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqNumberPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first makes a RelativeLayout root a precondition: any other root type throws
      // ClassCastException before either lookup.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      // Example: error_text is found but number is not. id stays R.id.number and the exception
      // message ends in id/number.
      id = R.id.number;
      EditText number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      return new TqNumberPickerLayoutBinding((RelativeLayout) rootView, childContainer, errorText,
          number);
    }
    // Only a break reaches here. The numeric ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
