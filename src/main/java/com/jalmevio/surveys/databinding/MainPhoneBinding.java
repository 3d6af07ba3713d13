/*
 * Binds the main_phone layout. It holds references to a toolbar, a title and a bt_state text view,
 * a content frame, a drawer layout, a navigation view and a notification layout. For the view with
 * id fam_quick_actions_layout it holds a nested binding instead of the raw view. bind looks up
 * each id under the root in a fixed order and passes the found included view to
 * FamQuickActionsLayoutBinding.bind, storing what that call returns. inflate always ends in bind,
 * so every instance has passed the same checks.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.jalmevio.surveys.R;

public final class MainPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btState;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Holds the object returned by FamQuickActionsLayoutBinding.bind for the
   * fam_quick_actions_layout view, not the view itself.
   */
  @NonNull
  public final FamQuickActionsLayoutBinding famQuickActionsLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private MainPhoneBinding(@NonNull RelativeLayout rootView, @NonNull TextView btState,
      @NonNull FrameLayout contentFrame, @NonNull DrawerLayout drawerLayout,
      @NonNull FamQuickActionsLayoutBinding famQuickActionsLayout, @NonNull NavigationView navView,
      @NonNull LinearLayout notificationLayout, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btState = btState;
    this.contentFrame = contentFrame;
    this.drawerLayout = drawerLayout;
    this.famQuickActionsLayout = famQuickActionsLayout;
    this.navView = navView;
    this.notificationLayout = notificationLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives this layout's root; inflate with attach true would
    // return the parent.
    View root = inflater.inflate(R.layout.main_phone, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bt_state;
      TextView btState = rootView.findViewById(id);
      if (btState == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = rootView.findViewById(id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fam_quick_actions_layout;
      // Typed as a plain View because only its presence is checked here; typed access to its
      // contents comes from the nested bind.
      View famQuickActionsLayout = rootView.findViewById(id);
      if (famQuickActionsLayout == null) {
        break missingId;
      }
      // Runs before nav_view and the later ids are checked, so anything the nested bind throws
      // surfaces before a later missing view would be reported.
      FamQuickActionsLayoutBinding binding_famQuickActionsLayout = FamQuickActionsLayoutBinding.bind(famQuickActionsLayout);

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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MainPhoneBinding((RelativeLayout) rootView, btState, contentFrame, drawerLayout,
          binding_famQuickActionsLayout, navView, notificationLayout, title, toolbar);
    }
    // Names the first id that failed, for example the name ending in id/drawer_layout when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
