/*
 * Binds layout_response_saving_bubble, exposing an inner bubble RelativeLayout and two ImageView
 * views found by id. It also exposes bubbleParentLayout, which is the root view itself. bind
 * checks bubble, open_external and open_external_2 in that order and throws on the first one
 * missing. The root needs no check because it is the view passed in.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class LayoutResponseSavingBubbleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bubble;

  /**
   * Holds the same object as rootView and getRoot, so changes made through either reference affect
   * one view.
   */
  @NonNull
  public final RelativeLayout bubbleParentLayout;

  @NonNull
  public final ImageView openExternal;

  @NonNull
  public final ImageView openExternal2;

  private LayoutResponseSavingBubbleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubble, @NonNull RelativeLayout bubbleParentLayout,
      @NonNull ImageView openExternal, @NonNull ImageView openExternal2) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.bubbleParentLayout = bubbleParentLayout;
    this.openExternal = openExternal;
    this.openExternal2 = openExternal2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResponseSavingBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResponseSavingBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_response_saving_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResponseSavingBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bubble;
      RelativeLayout bubble = rootView.findViewById(R.id.bubble);
      if (bubble == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so this step cannot break out and does not set
      // id. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout bubbleParentLayout = (RelativeLayout) rootView;

      id = R.id.open_external;
      ImageView openExternal = rootView.findViewById(R.id.open_external);
      if (openExternal == null) {
        break missingId;
      }

      id = R.id.open_external_2;
      ImageView openExternal2 = rootView.findViewById(R.id.open_external_2);
      if (openExternal2 == null) {
        break missingId;
      }

      return new LayoutResponseSavingBubbleBinding((RelativeLayout) rootView, bubble,
          bubbleParentLayout, openExternal, openExternal2);
    }
    // id still holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
