/*
 * Holds typed references to the views of the attendance farmer list layout, so callers read fields
 * instead of calling findViewById. Either inflate overload inflates the layout and passes the root
 * to bind. bind looks up each required view by id, wraps the included search bar in its own
 * binding, and constructs the object only when every lookup succeeds. The first missing view stops
 * the process with a NullPointerException that names its resource.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityAttendanceFarmerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addFarmer;

  @NonNull
  public final RelativeLayout attendanceListLayout;

  @NonNull
  public final RecyclerView attendeeList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView farmerList;

  @NonNull
  public final RelativeLayout farmerListLayout;

  @NonNull
  public final RelativeLayout headContainer;

  /**
   * A binding for the included search bar layout, not a raw View; that layout's child views are
   * reached through this object.
   */
  @NonNull
  public final PartialSearchBarBinding parentSearchView;

  @NonNull
  public final TextView pastEventText;

  @NonNull
  public final LinearLayout saveAttendance;

  @NonNull
  public final LinearLayout toggleContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView upcomingText;

  @NonNull
  public final LinearLayout workshopToggle;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ActivityAttendanceFarmerListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addFarmer, @NonNull RelativeLayout attendanceListLayout,
      @NonNull RecyclerView attendeeList, @NonNull TextView emptyText,
      @NonNull RecyclerView farmerList, @NonNull RelativeLayout farmerListLayout,
      @NonNull RelativeLayout headContainer, @NonNull PartialSearchBarBinding parentSearchView,
      @NonNull TextView pastEventText, @NonNull LinearLayout saveAttendance,
      @NonNull LinearLayout toggleContainer, @NonNull Toolbar toolbar,
      @NonNull TextView upcomingText, @NonNull LinearLayout workshopToggle) {
    this.rootView = rootView;
    this.addFarmer = addFarmer;
    this.attendanceListLayout = attendanceListLayout;
    this.attendeeList = attendeeList;
    this.emptyText = emptyText;
    this.farmerList = farmerList;
    this.farmerListLayout = farmerListLayout;
    this.headContainer = headContainer;
    this.parentSearchView = parentSearchView;
    this.pastEventText = pastEventText;
    this.saveAttendance = saveAttendance;
    this.toggleContainer = toggleContainer;
    this.toolbar = toolbar;
    this.upcomingText = upcomingText;
    this.workshopToggle = workshopToggle;
  }

  /**
   * The same RelativeLayout that bind received; every other field refers to one of its
   * descendants.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the root are not resolved against a container
   * and nothing is attached.
   */
  @NonNull
  public static ActivityAttendanceFarmerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceFarmerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent is used only to build layout parameters. When
    // attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_attendance_farmer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceFarmerListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // absent.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the throw after the
    // block, and the block can only finish normally through its closing return.
    missingId: {
      id = R.id.add_farmer;
      LinearLayout addFarmer = rootView.findViewById(R.id.add_farmer);
      if (addFarmer == null) {
        break missingId;
      }

      id = R.id.attendance_list_layout;
      RelativeLayout attendanceListLayout = rootView.findViewById(R.id.attendance_list_layout);
      if (attendanceListLayout == null) {
        break missingId;
      }

      id = R.id.attendee_list;
      RecyclerView attendeeList = rootView.findViewById(R.id.attendee_list);
      if (attendeeList == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(R.id.empty_text);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.farmer_list;
      RecyclerView farmerList = rootView.findViewById(R.id.farmer_list);
      if (farmerList == null) {
        break missingId;
      }

      id = R.id.farmer_list_layout;
      RelativeLayout farmerListLayout = rootView.findViewById(R.id.farmer_list_layout);
      if (farmerListLayout == null) {
        break missingId;
      }

      id = R.id.head_container;
      RelativeLayout headContainer = rootView.findViewById(R.id.head_container);
      if (headContainer == null) {
        break missingId;
      }

      id = R.id.parent_search_view;
      View parentSearchView = rootView.findViewById(R.id.parent_search_view);
      if (parentSearchView == null) {
        break missingId;
      }
      // Wrapped right after its null check and before the later lookups run, so this call happens
      // even when a view further down turns out to be missing.
      PartialSearchBarBinding binding_parentSearchView = PartialSearchBarBinding.bind(parentSearchView);

      id = R.id.past_event_text;
      TextView pastEventText = rootView.findViewById(R.id.past_event_text);
      if (pastEventText == null) {
        break missingId;
      }

      id = R.id.save_attendance;
      LinearLayout saveAttendance = rootView.findViewById(R.id.save_attendance);
      if (saveAttendance == null) {
        break missingId;
      }

      id = R.id.toggle_container;
      LinearLayout toggleContainer = rootView.findViewById(R.id.toggle_container);
      if (toggleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upcoming_text;
      TextView upcomingText = rootView.findViewById(R.id.upcoming_text);
      if (upcomingText == null) {
        break missingId;
      }

      id = R.id.workshop_toggle;
      LinearLayout workshopToggle = rootView.findViewById(R.id.workshop_toggle);
      if (workshopToggle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ActivityAttendanceFarmerListBinding((RelativeLayout) rootView, addFarmer,
          attendanceListLayout, attendeeList, emptyText, farmerList, farmerListLayout,
          headContainer, binding_parentSearchView, pastEventText, saveAttendance, toggleContainer,
          toolbar, upcomingText, workshopToggle);
    }
    // getResourceName gives the full package:type/entry name of the id, so a missing toolbar
    // yields a message ending in the package name followed by :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
