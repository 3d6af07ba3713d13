/*
 * Binds the side navigation layout, giving typed references to the settings and navigation rows,
 * the divider and version texts, the bell image and the two groups named primary and secondary.
 * inflate builds the layout and passes its root to bind. bind looks up all ten children by id in a
 * fixed order and constructs the binding only once every one is found. The root must be a
 * RelativeLayout, which the cast in the final return enforces.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class CollectDataSideNavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionSettings;

  @NonNull
  public final TextView divider;

  @NonNull
  public final LinearLayout navCategories;

  @NonNull
  public final LinearLayout navDraft;

  @NonNull
  public final LinearLayout navFlags;

  @NonNull
  public final LinearLayout navSurveys;

  @NonNull
  public final ImageView notBell;

  @NonNull
  public final LinearLayout primary;

  @NonNull
  public final LinearLayout secondary;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so bind is the only place that creates a binding, and it guarantees that none of the
   * ten view fields is null.
   */
  private CollectDataSideNavBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionSettings, @NonNull TextView divider,
      @NonNull LinearLayout navCategories, @NonNull LinearLayout navDraft,
      @NonNull LinearLayout navFlags, @NonNull LinearLayout navSurveys, @NonNull ImageView notBell,
      @NonNull LinearLayout primary, @NonNull LinearLayout secondary,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.actionSettings = actionSettings;
    this.divider = divider;
    this.navCategories = navCategories;
    this.navDraft = navDraft;
    this.navFlags = navFlags;
    this.navSurveys = navSurveys;
    this.notBell = notBell;
    this.primary = primary;
    this.secondary = secondary;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind was given. After inflate(inflater), this is the view to hand to a
    // container or to setContentView.
    return rootView;
  }

  @NonNull
  public static CollectDataSideNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params derived from a parent; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectDataSideNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps the returned view as the
    // layout's own root. With true, the inflater would return the parent instead, and bind would
    // receive the parent rather than the layout's root.
    View root = inflater.inflate(R.layout.collect_data_side_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectDataSideNavBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id for the error message.
    int id;
    // Each id is written into id before its lookup, so at a break it always names the view that
    // just came back null. For example, if actionSettings is absent, the error names
    // action_settings and the nine later lookups are skipped.
    missingId: {
      id = R.id.action_settings;
      LinearLayout actionSettings = rootView.findViewById(id);
      if (actionSettings == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nav_categories;
      LinearLayout navCategories = rootView.findViewById(id);
      if (navCategories == null) {
        break missingId;
      }

      id = R.id.nav_draft;
      LinearLayout navDraft = rootView.findViewById(id);
      if (navDraft == null) {
        break missingId;
      }

      id = R.id.nav_flags;
      LinearLayout navFlags = rootView.findViewById(id);
      if (navFlags == null) {
        break missingId;
      }

      id = R.id.nav_surveys;
      LinearLayout navSurveys = rootView.findViewById(id);
      if (navSurveys == null) {
        break missingId;
      }

      id = R.id.not_bell;
      ImageView notBell = rootView.findViewById(id);
      if (notBell == null) {
        break missingId;
      }

      id = R.id.primary;
      LinearLayout primary = rootView.findViewById(id);
      if (primary == null) {
        break missingId;
      }

      id = R.id.secondary;
      LinearLayout secondary = rootView.findViewById(id);
      if (secondary == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a missing child is reported before a
      // root of the wrong type is.
      return new CollectDataSideNavBinding((RelativeLayout) rootView, actionSettings, divider,
          navCategories, navDraft, navFlags, navSurveys, notBell, primary, secondary, versionText);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the view instead of giving an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
