/*
 * Binds the call-group list item layout, a LinearLayout holding a name TextView and a selection
 * CheckBox. inflate builds the view tree and passes it to bind, which looks up both children,
 * stops with an exception naming the first absent id, and otherwise wraps them in an immutable
 * holder.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class CallGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final CheckBox groupSelect;

  private CallGroupItemBinding(@NonNull LinearLayout rootView, @NonNull TextView groupName,
      @NonNull CheckBox groupSelect) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.groupSelect = groupSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root receives no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallGroupItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      // Runs only after group_name was found, so a layout missing both ids reports group_name.
      id = R.id.group_select;
      CheckBox groupSelect = rootView.findViewById(id);
      if (groupSelect == null) {
        break missingId;
      }

      // Casting to LinearLayout ties this binding to that root element; binding a view of another
      // type throws ClassCastException here.
      return new CallGroupItemBinding((LinearLayout) rootView, groupName, groupSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
