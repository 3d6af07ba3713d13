/*
 * Holds typed references to the twelve views of the activity_main_first layout. These include the
 * drawer, its navigation view, the toolbar, a list of modules and several text and image views.
 * inflate creates the tree and passes its root to bind. bind resolves each view by ID in the order
 * the fields are declared, and only when all are present does it build an instance with the
 * RelativeLayout root. The first absent view aborts binding with a NullPointerException naming its
 * resource, so no partly filled binding is ever returned.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.jalmevio.surveys.R;

public final class ActivityMainFirstBinding implements ViewBinding {
  /**
   * Top of the inflated tree. The DrawerLayout is a descendant found by ID, not this root, so the
   * root is a RelativeLayout that contains the drawer.
   */
  private final RelativeLayout rootView;

  public final LinearLayout blueBackground;

  public final RelativeLayout clickLayout;

  /**
   * Looked up like any other child; it is a DrawerLayout from the androidx drawer library.
   */
  public final DrawerLayout drawerLayout;

  public final ImageView logoImage;

  public final TextView mainDescription;

  public final TextView mainTitle;

  public final TextView moduleName;

  public final ListView modulesListView;

  /**
   * NavigationView from the Material components library, found by the nav_view ID.
   */
  public final NavigationView navView;

  public final LinearLayout notificationLayout;

  public final RelativeLayout rlMainTop;

  public final Toolbar toolbar;

  private ActivityMainFirstBinding(RelativeLayout rootView, LinearLayout blueBackground,
      RelativeLayout clickLayout, DrawerLayout drawerLayout, ImageView logoImage,
      TextView mainDescription, TextView mainTitle, TextView moduleName, ListView modulesListView,
      NavigationView navView, LinearLayout notificationLayout, RelativeLayout rlMainTop,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.blueBackground = blueBackground;
    this.clickLayout = clickLayout;
    this.drawerLayout = drawerLayout;
    this.logoImage = logoImage;
    this.mainDescription = mainDescription;
    this.mainTitle = mainTitle;
    this.moduleName = moduleName;
    this.modulesListView = modulesListView;
    this.navView = navView;
    this.notificationLayout = notificationLayout;
    this.rlMainTop = rlMainTop;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMainFirstBinding inflate(LayoutInflater inflater) {
    // Convenience overload: with no parent the layout is created detached, and its root layout
    // parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  public static ActivityMainFirstBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only guides layout parameters here. Attaching happens through
    // parent.addView below, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_main_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainFirstBinding bind(View rootView) {
    int id;
    // Labelled block: each step assigns id before the lookup, so breaking out leaves id equal to
    // the missing view's ID for the message below.
    missingId: {
      id = R.id.blue_background;
      LinearLayout blueBackground = rootView.findViewById(id);
      if (blueBackground == null) {
        break missingId;
      }

      id = R.id.click_layout;
      RelativeLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.main_description;
      TextView mainDescription = rootView.findViewById(id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.module_name;
      TextView moduleName = rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.modules_list_view;
      ListView modulesListView = rootView.findViewById(id);
      if (modulesListView == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      LinearLayout notificationLayout = rootView.findViewById(id);
      if (notificationLayout == null) {
        break missingId;
      }

      // Unlike most IDs in this layout, this one is named R.id.rlMainTop, matching the field name;
      // renaming it in the layout means changing this lookup too.
      id = R.id.rlMainTop;
      RelativeLayout rlMainTop = rootView.findViewById(id);
      if (rlMainTop == null) {
        break missingId;
      }

      // Toolbar is the last check; reaching this point means all eleven earlier views were found.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Three TextViews and two RelativeLayouts share types among the arguments, so a swapped
      // order would still compile; the order must follow the constructor's parameters exactly.
      return new ActivityMainFirstBinding((RelativeLayout) rootView, blueBackground, clickLayout,
          drawerLayout, logoImage, mainDescription, mainTitle, moduleName, modulesListView, navView,
          notificationLayout, rlMainTop, toolbar);
    }
    // Builds the error text from the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
