/*
 * Binds the tq_checkbox_layout tree: an ExpandableHeightListView, a TextView and the
 * RelativeLayout root, which appears twice, as getRoot() and as childContainer. Callers either
 * inflate or bind a tree they already have. bind resolves checkbox_list and then empty_txt, and
 * throws a NullPointerException naming whichever of the two is absent first.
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
import com.jalmevio.surveys.utility.ExpandableHeightListView;

public final class TqCheckboxLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableHeightListView checkboxList;

  /**
   * Refers to the same object as rootView; no separate child is looked up for it.
   */
  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final TextView emptyTxt;

  private TqCheckboxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableHeightListView checkboxList, @NonNull RelativeLayout childContainer,
      @NonNull TextView emptyTxt) {
    this.rootView = rootView;
    this.checkboxList = checkboxList;
    this.childContainer = childContainer;
    this.emptyTxt = emptyTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only informs the root's layout params; adding the root to it is done
    // explicitly below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tq_checkbox_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqCheckboxLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = R.id.checkbox_list;
      ExpandableHeightListView checkboxList = rootView.findViewById(id);
      if (checkboxList == null) {
        break missingId;
      }

      // Placed after the checkbox_list check, so an absent list is reported as a
      // NullPointerException before a root of another type can throw ClassCastException.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      return new TqCheckboxLayoutBinding((RelativeLayout) rootView, checkboxList, childContainer,
          emptyTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
