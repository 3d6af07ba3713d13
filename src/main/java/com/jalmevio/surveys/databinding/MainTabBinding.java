/*
 * Binds the main_tab layout. Ten fields reference the app bar, toolbar, title and tvMainTabShow
 * text views, the content layouts, a navigation container and drawer fragment container, a
 * CrossFadeSlidingPaneLayout, and a nested binding for the fam_quick_actions_layout view. bind
 * resolves ids in declaration order and stops at the first one that is missing. It hands the
 * included view to FamQuickActionsLayoutBinding.bind and stores the result. The ids content_frame,
 * title, toolbar and fam_quick_actions_layout are the same ones main_phone's binding looks up, so
 * those four fields have matching types in both bindings.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.jalmevio.surveys.R;

import net.callelix.material.navigationdrawer.list.CrossFadeSlidingPaneLayout;

public final class MainTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Stores the result of FamQuickActionsLayoutBinding.bind on the fam_quick_actions_layout view
   * rather than the view.
   */
  @NonNull
  public final FamQuickActionsLayoutBinding famQuickActionsLayout;

  @NonNull
  public final FrameLayout navigationContainer;

  @NonNull
  public final FragmentContainerView navigationDrawer;

  @NonNull
  public final CrossFadeSlidingPaneLayout slidingLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMainTabShow;

  /**
   * Only bind calls this, after every argument has been found non-null.
   */
  private MainTabBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull RelativeLayout content, @NonNull FrameLayout contentFrame,
      @NonNull FamQuickActionsLayoutBinding famQuickActionsLayout,
      @NonNull FrameLayout navigationContainer, @NonNull FragmentContainerView navigationDrawer,
      @NonNull CrossFadeSlidingPaneLayout slidingLayout, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull TextView tvMainTabShow) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
    this.contentFrame = contentFrame;
    this.famQuickActionsLayout = famQuickActionsLayout;
    this.navigationContainer = navigationContainer;
    this.navigationDrawer = navigationDrawer;
    this.slidingLayout = slidingLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.tvMainTabShow = tvMainTabShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout_ attributes on the root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, which bind checks and casts;
    // inflate with attach true would return the parent.
    View root = inflater.inflate(R.layout.main_tab, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.fam_quick_actions_layout;
      // Only its presence is checked here, so it is typed as a plain View and passed on to the
      // nested bind.
      View famQuickActionsLayout = rootView.findViewById(id);
      if (famQuickActionsLayout == null) {
        break missingId;
      }
      // Called only after the included view is found and before navigation_container is checked,
      // so an exception from the nested bind is raised ahead of any later missing id.
      FamQuickActionsLayoutBinding binding_famQuickActionsLayout = FamQuickActionsLayoutBinding.bind(famQuickActionsLayout);

      id = R.id.navigation_container;
      FrameLayout navigationContainer = rootView.findViewById(id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.navigation_drawer;
      FragmentContainerView navigationDrawer = rootView.findViewById(id);
      if (navigationDrawer == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      // If the view with this id is not a CrossFadeSlidingPaneLayout, the assignment throws
      // ClassCastException instead of failing the null check.
      CrossFadeSlidingPaneLayout slidingLayout = rootView.findViewById(id);
      if (slidingLayout == null) {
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

      id = R.id.tvMainTabShow;
      TextView tvMainTabShow = rootView.findViewById(id);
      if (tvMainTabShow == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new MainTabBinding((RelativeLayout) rootView, appbar, content, contentFrame,
          binding_famQuickActionsLayout, navigationContainer, navigationDrawer, slidingLayout, title,
          toolbar, tvMainTabShow);
    }
    // For example, a layout lacking tvMainTabShow passes every earlier check, and the message ends
    // with that id's name, id/tvMainTabShow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
