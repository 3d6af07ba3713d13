/*
 * Binds the dialog_search_configurations layout: a RelativeLayout root and nineteen child views,
 * including paired from/to date fields with their labels, icons and layouts, a SwitchCompat, a
 * Spinner and several containers. inflate builds the tree from the layout resource and passes it
 * to bind, which looks up each child by id and creates an instance only when every one is found.
 * The private constructor then stores the views in final public fields, so an instance always
 * refers to one complete tree.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogSearchConfigurationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The from and to sides each have their own icon, value text, label and layout fields, each
   * looked up separately. Renaming an id on one side therefore affects only that side's field.
   */
  @NonNull
  public final ImageView calendarFrom;

  @NonNull
  public final ImageView calendarTo;

  @NonNull
  public final TextView dateFilters;

  @NonNull
  public final LinearLayout datesLayout;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView filterByACustomDate;

  /**
   * The layout must declare filter_switch as SwitchCompat or a subclass. Otherwise the assignment
   * from findViewById's generic result throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat filterSwitch;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView fromLabel;

  @NonNull
  public final LinearLayout fromLayout;

  @NonNull
  public final LinearLayout mainLayout;

  /**
   * Typed as plain View, so any widget with the overlay id is accepted, and callers can use only
   * View methods on it without a cast.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView settingsImg;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView toLabel;

  @NonNull
  public final LinearLayout toLayout;

  @NonNull
  public final RelativeLayout vacuum;

  /**
   * Private, so instances come only from bind after all checks pass. Several neighbouring
   * parameters share a type (from and fromLabel, to and toLabel), so a reordered argument would
   * compile and silently swap views.
   */
  private DialogSearchConfigurationsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView calendarFrom, @NonNull ImageView calendarTo,
      @NonNull TextView dateFilters, @NonNull LinearLayout datesLayout, @NonNull TextView done,
      @NonNull TextView durationLabel, @NonNull TextView filterByACustomDate,
      @NonNull SwitchCompat filterSwitch, @NonNull TextView from, @NonNull TextView fromLabel,
      @NonNull LinearLayout fromLayout, @NonNull LinearLayout mainLayout, @NonNull View overlay,
      @NonNull ImageView settingsImg, @NonNull Spinner spinner, @NonNull TextView to,
      @NonNull TextView toLabel, @NonNull LinearLayout toLayout, @NonNull RelativeLayout vacuum) {
    this.rootView = rootView;
    this.calendarFrom = calendarFrom;
    this.calendarTo = calendarTo;
    this.dateFilters = dateFilters;
    this.datesLayout = datesLayout;
    this.done = done;
    this.durationLabel = durationLabel;
    this.filterByACustomDate = filterByACustomDate;
    this.filterSwitch = filterSwitch;
    this.from = from;
    this.fromLabel = fromLabel;
    this.fromLayout = fromLayout;
    this.mainLayout = mainLayout;
    this.overlay = overlay;
    this.settingsImg = settingsImg;
    this.spinner = spinner;
    this.to = to;
    this.toLabel = toLabel;
    this.toLayout = toLayout;
    this.vacuum = vacuum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchConfigurationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout's own root for bind rather than the
   * parent. parent still supplies the root's layout params. When attachToParent is true, parent
   * must be non-null, since addView is called on it.
   */
  @NonNull
  public static DialogSearchConfigurationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search_configurations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the nineteen ids in declaration order and breaks at the first missing one, so only
   * that id is reported. For example, if spinner and to are both absent, the message names
   * spinner. A child declared with a type other than its field's throws ClassCastException when it
   * is assigned.
   */
  @NonNull
  public static DialogSearchConfigurationsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.calendar_from;
      ImageView calendarFrom = rootView.findViewById(id);
      if (calendarFrom == null) {
        break missingId;
      }

      id = R.id.calendar_to;
      ImageView calendarTo = rootView.findViewById(id);
      if (calendarTo == null) {
        break missingId;
      }

      id = R.id.date_filters;
      TextView dateFilters = rootView.findViewById(id);
      if (dateFilters == null) {
        break missingId;
      }

      id = R.id.dates_layout;
      LinearLayout datesLayout = rootView.findViewById(id);
      if (datesLayout == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.duration_label;
      TextView durationLabel = rootView.findViewById(id);
      if (durationLabel == null) {
        break missingId;
      }

      id = R.id.filter_by_a_custom_date;
      TextView filterByACustomDate = rootView.findViewById(id);
      if (filterByACustomDate == null) {
        break missingId;
      }

      id = R.id.filter_switch;
      SwitchCompat filterSwitch = rootView.findViewById(id);
      if (filterSwitch == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.from_label;
      TextView fromLabel = rootView.findViewById(id);
      if (fromLabel == null) {
        break missingId;
      }

      id = R.id.from_layout;
      LinearLayout fromLayout = rootView.findViewById(id);
      if (fromLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = rootView.findViewById(id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.settings_img;
      ImageView settingsImg = rootView.findViewById(id);
      if (settingsImg == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = rootView.findViewById(id);
      if (to == null) {
        break missingId;
      }

      id = R.id.to_label;
      TextView toLabel = rootView.findViewById(id);
      if (toLabel == null) {
        break missingId;
      }

      id = R.id.to_layout;
      LinearLayout toLayout = rootView.findViewById(id);
      if (toLayout == null) {
        break missingId;
      }

      id = R.id.vacuum;
      RelativeLayout vacuum = rootView.findViewById(id);
      if (vacuum == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has passed, so a root that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      return new DialogSearchConfigurationsBinding((RelativeLayout) rootView, calendarFrom,
          calendarTo, dateFilters, datesLayout, done, durationLabel, filterByACustomDate,
          filterSwitch, from, fromLabel, fromLayout, mainLayout, overlay, settingsImg, spinner, to,
          toLabel, toLayout, vacuum);
    }
    // id still holds the lookup that failed. getResourceName turns it into the full resource name
    // used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
