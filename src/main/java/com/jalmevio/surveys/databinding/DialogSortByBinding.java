/*
 * Binds the sort-order dialog layout: two RadioButtons, a RadioGroup, a header, and positive and
 * negative TextViews under a RelativeLayout root. Both inflate overloads finish in bind, which
 * fills every field or throws naming the first absent view. The field parent is the root itself,
 * not a separate view.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogSortByBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton ascending;

  @NonNull
  public final RadioButton descending;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView negativeButton;

  /**
   * Same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView positiveButton;

  /**
   * Held alongside the two buttons, so callers can ask the group for its checked id or check
   * either button's own state.
   */
  @NonNull
  public final RadioGroup radioGroup;

  private DialogSortByBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton ascending,
      @NonNull RadioButton descending, @NonNull TextView header,
      @NonNull TextView negativeButton, @NonNull RelativeLayout parent,
      @NonNull TextView positiveButton, @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.ascending = ascending;
    this.descending = descending;
    this.header = header;
    this.negativeButton = negativeButton;
    this.parent = parent;
    this.positiveButton = positiveButton;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortByBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root receives no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only for layout params here; the add follows below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sort_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortByBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the exception names the
      // earliest one in this sequence.
      id = R.id.ascending;
      RadioButton ascending = rootView.findViewById(id);
      if (ascending == null) {
        break missingId;
      }

      id = R.id.descending;
      RadioButton descending = rootView.findViewById(id);
      if (descending == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      // No id lookup: the root is cast, and a root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view exception.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.positive_button;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      return new DialogSortByBinding((RelativeLayout) rootView, ascending, descending, header,
          negativeButton, parent, positiveButton, radioGroup);
    }
    // id still holds the value set just before the failed lookup, for example R.id.radio_group
    // when only the group is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
