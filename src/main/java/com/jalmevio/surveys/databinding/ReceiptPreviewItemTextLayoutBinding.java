/*
 * Binds the receipt_preview_item_text_layout layout, a RelativeLayout with two TextViews, question
 * and response. It mirrors the image row binding except that response is a TextView. bind checks
 * question and then response and reports the first missing ID. inflate attaches to parent only
 * when the caller's flag asks for it.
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

public final class ReceiptPreviewItemTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView response;

  private ReceiptPreviewItemTextLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView question, @NonNull TextView response) {
    this.rootView = rootView;
    this.question = question;
    this.response = response;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptPreviewItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptPreviewItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row's own root, which bind needs; when
    // requested, the root is attached to parent by hand.
    View root = inflater.inflate(R.layout.receipt_preview_item_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptPreviewItemTextLayoutBinding bind(@NonNull View rootView) {
    // id holds the ID being searched, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.response;
      TextView response = rootView.findViewById(id);
      if (response == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a RelativeLayout or the cast
      // throws.
      return new ReceiptPreviewItemTextLayoutBinding((RelativeLayout) rootView, question, response);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
