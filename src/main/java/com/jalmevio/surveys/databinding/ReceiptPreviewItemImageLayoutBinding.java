/*
 * Binds the receipt_preview_item_image_layout layout, a RelativeLayout with a question TextView
 * and a response ImageView. bind looks up question and then response and throws an exception
 * naming the first one absent. Otherwise it stores both views, with the root, in final fields.
 * inflate builds the tree and passes it to bind.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ReceiptPreviewItemImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView question;

  /**
   * Unlike in the text row binding, response here is an ImageView. A tree whose response view is a
   * TextView fails the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final ImageView response;

  private ReceiptPreviewItemImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView question, @NonNull ImageView response) {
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
  public static ReceiptPreviewItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptPreviewItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.receipt_preview_item_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptPreviewItemImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up first, so if both views are absent the exception names question.
      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.response;
      ImageView response = rootView.findViewById(id);
      if (response == null) {
        break missingId;
      }

      return new ReceiptPreviewItemImageLayoutBinding((RelativeLayout) rootView, question, response);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
