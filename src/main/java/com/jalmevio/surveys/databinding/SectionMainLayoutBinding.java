/*
 * Binds the section screen layout, rooted at a RelativeLayout, to typed fields for its navigation
 * bar, its previous and next controls with their labels, the questions container, a loading
 * progress bar and a nested bottom-navigation binding. The inflate methods create the tree and
 * delegate to bind. bind looks up each child in a fixed order and throws at the first one missing,
 * naming its id. The navigation_new child is not exposed as a raw view but wrapped in its own
 * binding, so its inner views are reached through navigationNew.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionMainLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout navBar;

  /**
   * A nested binding built from the navigation_new child rather than the view itself; getRoot on
   * it reaches that view.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final LinearLayout nextSection;

  @NonNull
  public final TextView nextTxt;

  @NonNull
  public final LinearLayout prevSection;

  @NonNull
  public final TextView prevTxt;

  @NonNull
  public final LinearLayout questionsContainer;

  @NonNull
  public final ProgressBar viewLoadingProgress;

  private SectionMainLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout navBar,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull LinearLayout nextSection, @NonNull TextView nextTxt,
      @NonNull LinearLayout prevSection, @NonNull TextView prevTxt,
      @NonNull LinearLayout questionsContainer, @NonNull ProgressBar viewLoadingProgress) {
    this.rootView = rootView;
    this.navBar = navBar;
    this.navigationNew = navigationNew;
    this.nextSection = nextSection;
    this.nextTxt = nextTxt;
    this.prevSection = prevSection;
    this.prevTxt = prevTxt;
    this.questionsContainer = questionsContainer;
    this.viewLoadingProgress = viewLoadingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root without attaching it; addView below
    // attaches it only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.section_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nav_bar;
      RelativeLayout navBar = rootView.findViewById(id);
      if (navBar == null) {
        break missingId;
      }

      // The null check runs before the nested bind, so a missing include is reported under
      // navigation_new. Once found, the child view is handed to
      // LayoutSurveyBottomNavigationBinding.bind to build the nested binding.
      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.next_section;
      LinearLayout nextSection = rootView.findViewById(id);
      if (nextSection == null) {
        break missingId;
      }

      id = R.id.next_txt;
      TextView nextTxt = rootView.findViewById(id);
      if (nextTxt == null) {
        break missingId;
      }

      id = R.id.prev_section;
      LinearLayout prevSection = rootView.findViewById(id);
      if (prevSection == null) {
        break missingId;
      }

      id = R.id.prev_txt;
      TextView prevTxt = rootView.findViewById(id);
      if (prevTxt == null) {
        break missingId;
      }

      id = R.id.questions_container;
      LinearLayout questionsContainer = rootView.findViewById(id);
      if (questionsContainer == null) {
        break missingId;
      }

      id = R.id.view_loading_progress;
      ProgressBar viewLoadingProgress = rootView.findViewById(id);
      if (viewLoadingProgress == null) {
        break missingId;
      }

      // Reached only when all eight looked-up children were found, so every field in the result is
      // non-null.
      return new SectionMainLayoutBinding((RelativeLayout) rootView, navBar,
          binding_navigationNew, nextSection, nextTxt, prevSection, prevTxt, questionsContainer,
          viewLoadingProgress);
    }
    // id still holds the last id assigned before the break, e.g. R.id.prev_txt when the previous
    // and next controls exist but the previous label does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
