/*
 * Binds the activity_farmer_list layout, with its toolbar, app bar, empty-state views, floating
 * button, list, progress bar and register_new_farmer container, to typed final fields. Both
 * inflate overloads inflate the layout and then call bind, which checks each required id in a
 * fixed order and builds the object only when all are present. The parent_search_view is not
 * stored as a view. Its view is passed to PartialSearchBarBinding.bind, and that nested binding is
 * kept, so callers reach the search bar through parentSearchView.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class ActivityFarmerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar animToolbar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button emptyButton;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * Holds a nested binding made from the view found under parent_search_view, not that raw View
   * itself.
   */
  @NonNull
  public final PartialSearchBarBinding parentSearchView;

  @NonNull
  public final RelativeLayout registerNewFarmer;

  /**
   * Private, so only bind creates instances, and only after every lookup succeeded.
   */
  private ActivityFarmerListBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar animToolbar, @NonNull AppBarLayout appBarLayout,
      @NonNull Button emptyButton, @NonNull ImageView emptyImg, @NonNull TextView emptyTxt,
      @NonNull RelativeLayout emptyView, @NonNull FloatingActionButton fab, @NonNull ListView list,
      @NonNull ProgressBar loadingProgress, @NonNull PartialSearchBarBinding parentSearchView,
      @NonNull RelativeLayout registerNewFarmer) {
    this.rootView = rootView;
    this.animToolbar = animToolbar;
    this.appBarLayout = appBarLayout;
    this.emptyButton = emptyButton;
    this.emptyImg = emptyImg;
    this.emptyTxt = emptyTxt;
    this.emptyView = emptyView;
    this.fab = fab;
    this.list = list;
    this.loadingProgress = loadingProgress;
    this.parentSearchView = parentSearchView;
    this.registerNewFarmer = registerNewFarmer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no container layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; the root is added with addView only when asked.
    // Because addView is called on parent, attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_farmer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.anim_toolbar;
      // findViewById is generic, so the assignment to a Toolbar local casts the result. A view of
      // another class under this id throws ClassCastException rather than breaking out to the
      // missing-view error.
      Toolbar animToolbar = rootView.findViewById(id);
      if (animToolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.empty_button;
      Button emptyButton = rootView.findViewById(id);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.parent_search_view;
      // Fetched as a plain View because it is only handed to PartialSearchBarBinding.bind below.
      View parentSearchView = rootView.findViewById(id);
      if (parentSearchView == null) {
        break missingId;
      }
      // This runs before register_new_farmer is checked, so the nested binding is built even if
      // that later lookup then fails.
      PartialSearchBarBinding binding_parentSearchView = PartialSearchBarBinding.bind(parentSearchView);

      id = R.id.register_new_farmer;
      RelativeLayout registerNewFarmer = rootView.findViewById(id);
      if (registerNewFarmer == null) {
        break missingId;
      }

      // The layout's root element must be a RelativeLayout for this cast to succeed.
      return new ActivityFarmerListBinding((RelativeLayout) rootView, animToolbar, appBarLayout,
          emptyButton, emptyImg, emptyTxt, emptyView, fab, list, loadingProgress,
          binding_parentSearchView, registerNewFarmer);
    }
    // id holds the last lookup attempted. If list is found but loading_progress is missing, the
    // message names loading_progress and none of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
