/*
 * Binds tq_date_month_layout: a date EditText, a months Spinner and a TextView view1, plus the
 * RelativeLayout root, which is reachable both as getRoot() and as childContainer. inflate builds
 * the tree and delegates to bind. bind casts the root, then looks up date, months and view1 in
 * turn, and either returns the binding or throws a NullPointerException naming the first id that
 * is missing.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqDateMonthLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final EditText date;

  @NonNull
  public final Spinner months;

  @NonNull
  public final TextView view1;

  private TqDateMonthLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull EditText date, @NonNull Spinner months,
      @NonNull TextView view1) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.date = date;
    this.months = months;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqDateMonthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqDateMonthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; only the explicit addView attaches it, and that
    // call needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tq_date_month_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqDateMonthLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout raises
      // ClassCastException first, and childContainer ends up identical to rootView.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.date;
      EditText date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.months;
      Spinner months = rootView.findViewById(id);
      if (months == null) {
        break missingId;
      }

      id = R.id.view1;
      TextView view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      return new TqDateMonthLayoutBinding((RelativeLayout) rootView, childContainer, date, months,
          view1);
    }
    // For example, if date and months are found but view1 is not, id is R.id.view1 and the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
