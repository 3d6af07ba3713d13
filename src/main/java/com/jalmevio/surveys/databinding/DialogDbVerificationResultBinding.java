/*
 * Binds the dialog_db_verification_result layout. Its children are a check box, a description, a
 * helper container, a list and a TextView with ID view_advanced. inflate creates the tree, and
 * bind resolves all five IDs in turn, building the immutable holder only when none is missing. A
 * missing ID raises NullPointerException with the resource name, rather than letting a null field
 * escape.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogDbVerificationResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView desc;

  /**
   * bind finds this container anywhere under the root, because findViewById searches descendants,
   * not only direct children.
   */
  @NonNull
  public final RelativeLayout helperWrapper;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView viewAdvanced;

  private DialogDbVerificationResultBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView desc, @NonNull RelativeLayout helperWrapper,
      @NonNull ListView listview, @NonNull TextView viewAdvanced) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.desc = desc;
    this.helperWrapper = helperWrapper;
    this.listview = listview;
    this.viewAdvanced = viewAdvanced;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDbVerificationResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added by hand after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static DialogDbVerificationResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_db_verification_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDbVerificationResultBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so leaving the block early keeps the ID of the view that
    // was not found.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.helper_wrapper;
      RelativeLayout helperWrapper = rootView.findViewById(id);
      if (helperWrapper == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.view_advanced;
      TextView viewAdvanced = rootView.findViewById(id);
      if (viewAdvanced == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The root must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new DialogDbVerificationResultBinding((RelativeLayout) rootView, checkBox, desc,
          helperWrapper, listview, viewAdvanced);
    }
    // Only the first missing ID in lookup order is reported, turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
