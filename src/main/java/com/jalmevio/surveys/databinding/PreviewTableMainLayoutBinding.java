/*
 * Binds the table main layout, exposing its TableLayout under a RelativeLayout root. inflate
 * inflates the resource and delegates to bind, which requires the table and then builds a binding
 * whose fields stay fixed.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PreviewTableMainLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TableLayout tableLayout;

  private PreviewTableMainLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TableLayout tableLayout) {
    this.rootView = rootView;
    this.tableLayout = tableLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewTableMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTableMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the layout params. Attaching happens below, which needs a non-null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.preview_table_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTableMainLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // With a single required child, any break here reports table_layout.
    missingId: {
      id = R.id.table_layout;
      TableLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new PreviewTableMainLayoutBinding((RelativeLayout) rootView, tableLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
