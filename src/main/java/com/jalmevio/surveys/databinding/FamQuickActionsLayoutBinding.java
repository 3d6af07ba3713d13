/*
 * Wraps R.layout.fam_quick_actions_layout, a RelativeLayout that hosts a FloatingActionMenu from
 * the clans fab library. inflate builds the tree and calls bind. bind needs one lookup, for the
 * menu, and reuses the root as the famQuickActionsLayout field. Callers use fam to reach the menu
 * and getRoot to place the layout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionMenu;
import com.jalmevio.surveys.R;

public final class FamQuickActionsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionMenu fam;

  @NonNull
  public final RelativeLayout famQuickActionsLayout;

  private FamQuickActionsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionMenu fam, @NonNull RelativeLayout famQuickActionsLayout) {
    this.rootView = rootView;
    this.fam = fam;
    this.famQuickActionsLayout = famQuickActionsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamQuickActionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamQuickActionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that bind receives the inflated root; when attachToParent is
    // true, the root is added to a parent that must not be null.
    View root = inflater.inflate(R.layout.fam_quick_actions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamQuickActionsLayoutBinding bind(@NonNull View rootView) {
    // Only one id is looked up, so a failure here always names fam.
    int id;
    missingId: {
      id = R.id.fam;
      FloatingActionMenu fam = rootView.findViewById(id);
      if (fam == null) {
        break missingId;
      }

      // The outer layout is the root itself, so it needs no lookup, but the root must be a
      // RelativeLayout or this cast throws.
      RelativeLayout famQuickActionsLayout = (RelativeLayout) rootView;

      return new FamQuickActionsLayoutBinding((RelativeLayout) rootView, fam,
          famQuickActionsLayout);
    }
    // Converts the id of the missing menu to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
