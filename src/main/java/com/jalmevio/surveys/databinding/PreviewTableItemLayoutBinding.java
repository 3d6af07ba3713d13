/*
 * Binds one table item layout to its answer text and error text views under a RelativeLayout root.
 * inflate inflates the resource and hands the root to bind, and bind can also run on a row that is
 * already inflated. Both text views are required, and bind reports the first one it cannot find.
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

public final class PreviewTableItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView errorText;

  private PreviewTableItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerText, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewTableItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row is returned detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTableItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the view happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_table_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTableItemLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // answer_text is checked before error_text, and id is set ahead of each lookup. If both are
    // absent, the message names answer_text.
    missingId: {
      id = R.id.answer_text;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws before any binding is made.
      return new PreviewTableItemLayoutBinding((RelativeLayout) rootView, answerText, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
