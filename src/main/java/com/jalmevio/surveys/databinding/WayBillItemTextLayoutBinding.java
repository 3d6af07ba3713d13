/*
 * Gives typed access to a row of two TextViews, question and response. inflate builds the row and
 * passes its root to bind, which looks them up by ID in that order. The first one missing stops
 * the lookups with a NullPointerException naming its resource; otherwise a binding holding both
 * views and the root is returned.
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

public final class WayBillItemTextLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView response;

  private WayBillItemTextLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static WayBillItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayBillItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params; attachment
    // happens only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.way_bill_item_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayBillItemTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup, and id carries the ID that
    // was just tried into the error message below.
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

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException
      // rather than the missing-view error.
      return new WayBillItemTextLayoutBinding((RelativeLayout) rootView, question, response);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
