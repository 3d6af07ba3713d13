/*
 * Holds the twelve views of the workshop management screen under a CoordinatorLayout root. They
 * are a title and back arrow, a toolbar as label, date, time and attendance texts, an info layout,
 * a list with its empty-state text and layout, an attendance button and a floating supplementary
 * attendance button. The inflate overloads load the layout and pass its root to bind, and bind
 * also accepts a root inflated elsewhere. bind looks up twelve ids in a fixed order, stops at the
 * first one not found and throws with its resource name, so a returned binding has every field
 * non-null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class ActivityWorkshopManagementBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView attendance;

  @NonNull
  public final Button attendancebtn;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final Toolbar label;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView noData;

  @NonNull
  public final LinearLayout nocontentlayout;

  /**
   * Typed as the Material FloatingActionButton, unlike attendancebtn, which is a plain Button; the
   * view under this id must be of that class or bind throws ClassCastException.
   */
  @NonNull
  public final FloatingActionButton supplementaryAttendancebtn;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ActivityWorkshopManagementBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView attendance, @NonNull Button attendancebtn, @NonNull ImageView backArrow,
      @NonNull TextView date, @NonNull LinearLayout info, @NonNull Toolbar label,
      @NonNull ListView listview, @NonNull TextView noData, @NonNull LinearLayout nocontentlayout,
      @NonNull FloatingActionButton supplementaryAttendancebtn, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.attendance = attendance;
    this.attendancebtn = attendancebtn;
    this.backArrow = backArrow;
    this.date = date;
    this.info = info;
    this.label = label;
    this.listview = listview;
    this.noData = noData;
    this.nocontentlayout = nocontentlayout;
    this.supplementaryAttendancebtn = supplementaryAttendancebtn;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkshopManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkshopManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false, and parent only lends
    // layout params. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_workshop_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkshopManagementBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order below decides which id is reported: if both date and time are missing, the
      // message names date, since its check comes first.
      id = R.id.attendance;
      TextView attendance = rootView.findViewById(id);
      if (attendance == null) {
        break missingId;
      }

      id = R.id.attendancebtn;
      Button attendancebtn = rootView.findViewById(id);
      if (attendancebtn == null) {
        break missingId;
      }

      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.label;
      Toolbar label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.nocontentlayout;
      LinearLayout nocontentlayout = rootView.findViewById(id);
      if (nocontentlayout == null) {
        break missingId;
      }

      // For example, a layout that has every view except this button passes the first nine checks
      // and throws here naming this id; time and title are never looked up.
      id = R.id.supplementary_attendancebtn;
      FloatingActionButton supplementaryAttendancebtn = rootView.findViewById(id);
      if (supplementaryAttendancebtn == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException when the
      // root is not a CoordinatorLayout.
      return new ActivityWorkshopManagementBinding((CoordinatorLayout) rootView, attendance,
          attendancebtn, backArrow, date, info, label, listview, noData, nocontentlayout,
          supplementaryAttendancebtn, time, title);
    }
    // id still holds the value from the failed step, which getResourceName turns into the name
    // shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
