/*
 * Binds the activity_profile layout, giving typed access to a header LinearLayout, an
 * ObservableListView, a sticky TextView and a Toolbar. inflate builds the tree and passes it to
 * bind. bind finds the four views in that order and constructs the binding only if all are
 * present. The FrameLayout root is returned by getRoot.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.jalmevio.surveys.R;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ObservableListView list;

  @NonNull
  public final TextView sticky;

  @NonNull
  public final Toolbar toolbar;

  private ActivityProfileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
      @NonNull ObservableListView list, @NonNull TextView sticky, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.sticky = sticky;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself, so the result is this layout and not parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // If list is absent, header has already been found, id still holds R.id.list, and sticky and
    // toolbar are not searched.
    missingId: {
      id = R.id.header;
      LinearLayout header = rootView.findViewById(R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      ObservableListView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.sticky;
      TextView sticky = rootView.findViewById(R.id.sticky);
      if (sticky == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of any other type throws ClassCastException.
      return new ActivityProfileBinding((FrameLayout) rootView, header, list, sticky, toolbar);
    }
    // getResourceName gives the package:type/entry name for the stored ID, which the exception
    // message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
