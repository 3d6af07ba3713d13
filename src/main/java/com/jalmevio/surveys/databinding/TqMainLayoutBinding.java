/*
 * Binds the main survey screen layout R.layout.tq_main_layout. Besides plain views, it finds two
 * included sub-layouts and wraps each in its own binding, using NavigationBinding.bind and
 * LayoutSurveyBottomNavigationBinding.bind. bind checks the six IDs in order. It returns an
 * instance only if all are present; otherwise it throws a NullPointerException naming the first
 * one missing.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jalmevio.surveys.R;

public final class TqMainLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a binding object built from the view with ID navigation, not the view itself.
   */
  @NonNull
  public final NavigationBinding navigation;

  /**
   * This is the binding built from the included view with ID navigation_new.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final NumberProgressBar progressBar;

  @NonNull
  public final TextView skip;

  @NonNull
  public final LinearLayout tableContainer;

  private TqMainLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull RelativeLayout progress, @NonNull NumberProgressBar progressBar,
      @NonNull TextView skip, @NonNull LinearLayout tableContainer) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.progress = progress;
    this.progressBar = progressBar;
    this.skip = skip;
    this.tableContainer = tableContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent supplying layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attachment is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tq_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation;
      // The include is looked up as a plain View because only the nested bind needs its concrete
      // contents.
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found. A view missing inside the include
      // therefore throws from that bind, with its own message, before the remaining IDs here are
      // checked.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.progress;
      RelativeLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The generic findViewById result is cast to NumberProgressBar on assignment. A view of
      // another class under progress_bar throws ClassCastException rather than yielding null.
      id = R.id.progress_bar;
      NumberProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.table_container;
      LinearLayout tableContainer = rootView.findViewById(id);
      if (tableContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup and both nested binds have succeeded.
      return new TqMainLayoutBinding((RelativeLayout) rootView, binding_navigation,
          binding_navigationNew, progress, progressBar, skip, tableContainer);
    }
    // Reached only via a break. id still holds the failed lookup, for example R.id.skip when only
    // skip is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
