/*
 * Exposes the dates LinearLayout and errorText TextView of tq_compound_view_layout along with its
 * RelativeLayout root. inflate builds the tree and passes it to bind. bind finds both children by
 * id and casts the root while constructing the binding; otherwise it throws a NullPointerException
 * naming the first child it could not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqCompoundViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dates;

  @NonNull
  public final TextView errorText;

  private TqCompoundViewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dates, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.dates = dates;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqCompoundViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqCompoundViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so requesting it with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.tq_compound_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqCompoundViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = R.id.dates;
      LinearLayout dates = rootView.findViewById(id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new TqCompoundViewLayoutBinding((RelativeLayout) rootView, dates, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
