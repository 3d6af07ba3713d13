/*
 * Gives typed access to a row that pairs a question TextView with a TableLayout. inflate builds
 * the row and passes its root to bind, which looks up question and then table_layout by ID. The
 * first missing view ends the lookups with a NullPointerException carrying its resource name;
 * otherwise a binding holding both views and the root is returned.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class WayBillItemTableLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView question;

  @NonNull
  public final TableLayout tableLayout;

  private WayBillItemTableLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView question, @NonNull TableLayout tableLayout) {
    this.rootView = rootView;
    this.question = question;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayBillItemTableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayBillItemTableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; attachToParent true then adds the
    // root with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.way_bill_item_table_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayBillItemTableLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it names the view that failed; a
    // missing table_layout, for example, is reported even though question was found.
    missingId: {
      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.table_layout;
      TableLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      // Both references are non-null past the checks above; the root must still be a
      // RelativeLayout or this cast throws ClassCastException.
      return new WayBillItemTableLayoutBinding((RelativeLayout) rootView, question, tableLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
