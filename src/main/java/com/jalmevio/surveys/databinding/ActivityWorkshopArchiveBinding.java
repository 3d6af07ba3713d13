/*
 * Holds the views of the workshop archive screen: a CoordinatorLayout root with an app bar, a
 * toolbar, a DynamicListView, and the texts and layout used when there is nothing to show. inflate
 * loads the layout and hands its root to bind, and bind may also be called directly on a root
 * inflated elsewhere. bind checks six child ids in a fixed order and throws on the first absent
 * one, so every public field of a returned binding is non-null. The parent field is the root
 * itself, not a looked-up child.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmevio.surveys.R;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

public final class ActivityWorkshopArchiveBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final DynamicListView listview;

  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final LinearLayout nocontentlayout;

  /**
   * The same object as rootView, exposed as a public field in addition to getRoot.
   */
  @NonNull
  public final CoordinatorLayout parent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityWorkshopArchiveBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull DynamicListView listview, @NonNull TextView noData,
      @NonNull TextView noResultText, @NonNull LinearLayout nocontentlayout,
      @NonNull CoordinatorLayout parent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.listview = listview;
    this.noData = noData;
    this.noResultText = noResultText;
    this.nocontentlayout = nocontentlayout;
    this.parent = parent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkshopArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkshopArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root, and a non-null parent only
    // provides its layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_workshop_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkshopArchiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.listview;
      DynamicListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      TextView noResultText = rootView.findViewById(id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.nocontentlayout;
      LinearLayout nocontentlayout = rootView.findViewById(id);
      if (nocontentlayout == null) {
        break missingId;
      }

      // parent needs no lookup and cannot be missing, so id is not changed here and a later
      // failure reports toolbar, not this view. A root that is not a CoordinatorLayout throws
      // ClassCastException at this cast, before toolbar is checked.
      CoordinatorLayout parent = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityWorkshopArchiveBinding((CoordinatorLayout) rootView, appbar, listview,
          noData, noResultText, nocontentlayout, parent, toolbar);
    }
    // getResourceName converts the id left by the failed step into a package:type/name string for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
