/*
 * Binds the calls group list layout, whose LinearLayout root holds one ListView. inflate creates
 * the tree and calls bind, which checks for that single child and either returns the holder or
 * throws with the child's resource name.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class CallsGroupListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView callGroupsList;

  private CallsGroupListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView callGroupsList) {
    this.rootView = rootView;
    this.callGroupsList = callGroupsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallsGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the root free so that a single addView call below
    // does any attaching; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.calls_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsGroupListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.call_groups_list;
      ListView callGroupsList = rootView.findViewById(id);
      if (callGroupsList == null) {
        break missingId;
      }

      // Returned only when the ListView exists; the root is cast to LinearLayout, so another root
      // type throws ClassCastException.
      return new CallsGroupListBinding((LinearLayout) rootView, callGroupsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
