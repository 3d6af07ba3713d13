/*
 * Binds the dialog_file_too_large_layout views: a header with its text and a close icon, a
 * description and a dismiss button, all under a LinearLayout root. Inflation, with optional manual
 * attachment to a parent, ends in bind. bind resolves the five children in a fixed order and stops
 * at the first one that is absent. Callers then read the public final fields directly instead of
 * calling findViewById.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogFileTooLargeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button dismiss;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  private DialogFileTooLargeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView description, @NonNull Button dismiss, @NonNull RelativeLayout header,
      @NonNull TextView headerText) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.dismiss = dismiss;
    this.header = header;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFileTooLargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFileTooLargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. Attaching happens below through addView,
    // which requires a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.dialog_file_too_large_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFileTooLargeLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in the order close, description, dismiss, header, header_text. If two views
    // are missing, only the earlier one in this order is named.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dismiss;
      // A view under R.id.dismiss that is not a Button fails with ClassCastException, not with the
      // missing-view message.
      Button dismiss = rootView.findViewById(id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even after all five
      // children were found.
      return new DialogFileTooLargeLayoutBinding((LinearLayout) rootView, close, description,
          dismiss, header, headerText);
    }
    // The name comes from the id value left by the last lookup, for example
    // com.jalmevio.surveys:id/header_text when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
