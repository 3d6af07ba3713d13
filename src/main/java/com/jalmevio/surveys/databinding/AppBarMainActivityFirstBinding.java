/*
 * Binds the app bar layout, whose CoordinatorLayout root contains an AppBarLayout and a Toolbar.
 * bind looks up appbar and toolbar by ID and takes the coordinator from the root itself instead of
 * searching for it. If either lookup fails, bind throws a NullPointerException naming the ID that
 * was missing.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmevio.surveys.R;

/**
 * A view binding class for the layout file R.layout.app_bar_main_activity_first.
 * It contains direct references to all the involved Views inside the layout file and exposes them giving better access to each one individually.
 */
public final class AppBarMainActivityFirstBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private. bind passes the same CoordinatorLayout as both rootView and coordinator, so getRoot()
   * and the coordinator field refer to one object.
   */
  private AppBarMainActivityFirstBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull CoordinatorLayout coordinator,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static AppBarMainActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_main_activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainActivityFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // appbar is checked before the root is cast, so a missing appbar is reported even if the
      // root is not a CoordinatorLayout.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      // The root view itself is the coordinator
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // By this point the root cast has already succeeded. A root of another type throws
      // ClassCastException before toolbar is looked up, and no missing-ID message is produced.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new AppBarMainActivityFirstBinding((CoordinatorLayout) rootView, appbar, coordinator,
          toolbar);
    }
    // For example, "com.jalmevio.surveys:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
