/*
 * Gives typed access to a row that pairs a question TextView with an ImageView response. inflate
 * builds the row and passes its root to bind, which finds question and then response by ID. The
 * first one missing stops the lookups and raises a NullPointerException naming it; otherwise a
 * binding holding both views and the root is returned.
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

public final class WayBillItemImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView question;

  @NonNull
  public final ImageView response;

  private WayBillItemImageLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static WayBillItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayBillItemImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens separately, so with
    // attachToParent false the caller adds the root later, and with true the parent must not be
    // null.
    View root = inflater.inflate(R.layout.way_bill_item_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayBillItemImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the written order; if question is absent, the response lookup never runs and
    // id still holds the question ID for the message.
    missingId: {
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

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // even after both lookups succeed.
      return new WayBillItemImageLayoutBinding((RelativeLayout) rootView, question, response);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
