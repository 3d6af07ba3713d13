/*
 * Gives typed access to a table header cell holding one TextView, questionText. inflate builds the
 * layout and passes its root to bind, which finds question_text by ID. It throws a
 * NullPointerException naming that ID if the view is absent, and otherwise returns a binding
 * holding the view and the root.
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

public final class WayBillTableHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView questionText;

  private WayBillTableHeaderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView questionText) {
    this.rootView = rootView;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayBillTableHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayBillTableHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is a separate step taken when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.way_bill_table_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayBillTableHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the block gives one exit for failure, with id holding the ID that
    // was not found.
    missingId: {
      id = R.id.question_text;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      // A root other than RelativeLayout throws ClassCastException here, even though the lookup
      // succeeded.
      return new WayBillTableHeaderLayoutBinding((RelativeLayout) rootView, questionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
