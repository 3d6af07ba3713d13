/*
 * Binds the preview map dialog layout to typed fields for its cancel text, its map fragment
 * container and one plain view. Callers go through inflate, which inflates the resource and
 * delegates to bind, or they bind a tree they already hold. bind rejects the tree with a
 * NullPointerException naming the first of the three children it cannot find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PreviewMapDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final FragmentContainerView mapMainMap;

  /**
   * Typed only as View, so callers must cast it to use anything beyond the base class.
   */
  @NonNull
  public final View view;

  private PreviewMapDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull FragmentContainerView mapMainMap, @NonNull View view) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.mapMainMap = mapMainMap;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewMapDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewMapDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent adds the view afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.preview_map_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMapDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Lookups run in the order cancel, mapMainMap, view, and id is set before each one. On a
    // break, id therefore names the first missing child.
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.mapMainMap;
      FragmentContainerView mapMainMap = rootView.findViewById(id);
      if (mapMainMap == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new PreviewMapDialogLayoutBinding((RelativeLayout) rootView, cancel, mapMainMap, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
