/*
 * Wraps the dialog_custom_info layout: a header, a message, and two TextViews that serve as the
 * negative and positive buttons. bind resolves those four by ID. It reuses the root itself as the
 * parent field, so parent and getRoot() refer to one view. Any missing ID ends in a
 * NullPointerException that names it.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogCustomInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView negativeButton;

  /**
   * Same object as the root; no ID lookup backs it. It is unrelated to the parent parameter of
   * inflate.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView positiveButton;

  private DialogCustomInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView header,
      @NonNull TextView message, @NonNull TextView negativeButton,
      @NonNull RelativeLayout parent, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.header = header;
    this.message = message;
    this.negativeButton = negativeButton;
    this.parent = parent;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added by hand after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static DialogCustomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      // The cast runs before positive_button is checked. A root that is not a RelativeLayout
      // throws ClassCastException, even if that ID is also missing.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.positive_button;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      return new DialogCustomInfoBinding((RelativeLayout) rootView, header, message, negativeButton,
          parent, positiveButton);
    }
    // id holds the last ID checked, so if only positive_button is absent, its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
