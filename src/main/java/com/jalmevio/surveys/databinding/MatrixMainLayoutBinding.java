/*
 * Binds the views of matrix_main_layout to typed, non-null fields, including two included
 * sub-layouts that are wrapped in their own binding classes. Both inflate methods build the view
 * tree and pass its root to bind. bind looks up each view by ID and hands each included root to
 * that layout's own bind method. It throws a NullPointerException that names the first ID it
 * cannot find.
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

public final class MatrixMainLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView matrixSubQuestion;

  /**
   * This is the binding for the included view with ID navigation. NavigationBinding.bind builds it
   * from that view, so its fields are resolved only inside that subtree.
   */
  @NonNull
  public final NavigationBinding navigation;

  /**
   * This is the binding for the included view with ID navigation_new, built the same way by
   * LayoutSurveyBottomNavigationBinding.bind.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final RelativeLayout progress;

  @NonNull
  public final NumberProgressBar progressBar;

  @NonNull
  public final LinearLayout tableContainer;

  private MatrixMainLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView matrixSubQuestion, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull RelativeLayout progress, @NonNull NumberProgressBar progressBar,
      @NonNull LinearLayout tableContainer) {
    this.rootView = rootView;
    this.matrixSubQuestion = matrixSubQuestion;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.progress = progress;
    this.progressBar = progressBar;
    this.tableContainer = tableContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatrixMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params but is never attached by the
   * inflater. Attaching happens only through addView, which needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static MatrixMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.matrix_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatrixMainLayoutBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being searched for, so a break leaves it pointing at the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.matrix_sub_question;
      TextView matrixSubQuestion = (TextView) rootView.findViewById(id);
      if (matrixSubQuestion == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // This call runs before the later lookups. If a view inside the included layout is missing,
      // NavigationBinding.bind throws with that inner ID, even if progress or table_container is
      // also missing.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      // This step works the same way. A failure inside the included navigation_new layout is
      // reported before anything is known about the views that follow.
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.progress;
      RelativeLayout progress = (RelativeLayout) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      NumberProgressBar progressBar = (NumberProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.table_container;
      LinearLayout tableContainer = (LinearLayout) rootView.findViewById(id);
      if (tableContainer == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A root of any other class throws ClassCastException
      // here, even after every lookup has succeeded.
      return new MatrixMainLayoutBinding((RelativeLayout) rootView, matrixSubQuestion,
          binding_navigation, binding_navigationNew, progress, progressBar, tableContainer);
    }
    // getResourceName turns the ID left in id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
