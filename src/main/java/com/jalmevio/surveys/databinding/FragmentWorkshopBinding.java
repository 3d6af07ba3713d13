/*
 * Binds the workshop screen's views to typed fields: an extended floating action button, two
 * draggable list views, a progress bar, empty-state texts, toggle containers and an embedded
 * search bar. inflate builds R.layout.fragment_workshop and passes the root to bind. bind resolves
 * fourteen ids in a fixed order and stops at the first one that is absent, throwing with that id's
 * resource name. The search bar view is not stored directly; it is wrapped in its own
 * PartialSearchBarBinding, so its inner views are reached through parentSearchView. Every field is
 * final and set once in the private constructor.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.jalmevio.surveys.R;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

public final class FragmentWorkshopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final RelativeLayout headContainer;

  /**
   * Two separate DynamicListView instances are held, listview and listviewPast, and bind requires
   * both ids to be present.
   */
  @NonNull
  public final DynamicListView listview;

  @NonNull
  public final DynamicListView listviewPast;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final Button newWorkshop;

  @NonNull
  public final TextView noData;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final LinearLayout nocontentlayout;

  /**
   * Holds the binding built from the view with id parent_search_view, not the view itself. Its
   * inner views are reached through this object's own fields.
   */
  @NonNull
  public final PartialSearchBarBinding parentSearchView;

  @NonNull
  public final TextView pastEventText;

  @NonNull
  public final LinearLayout toggleContainer;

  @NonNull
  public final TextView upcomingText;

  @NonNull
  public final LinearLayout workshopToggle;

  private FragmentWorkshopBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton fab, @NonNull RelativeLayout headContainer,
      @NonNull DynamicListView listview, @NonNull DynamicListView listviewPast,
      @NonNull ProgressBar loadingProgress, @NonNull Button newWorkshop, @NonNull TextView noData,
      @NonNull TextView noResultText, @NonNull LinearLayout nocontentlayout,
      @NonNull PartialSearchBarBinding parentSearchView, @NonNull TextView pastEventText,
      @NonNull LinearLayout toggleContainer, @NonNull TextView upcomingText,
      @NonNull LinearLayout workshopToggle) {
    this.rootView = rootView;
    this.fab = fab;
    this.headContainer = headContainer;
    this.listview = listview;
    this.listviewPast = listviewPast;
    this.loadingProgress = loadingProgress;
    this.newWorkshop = newWorkshop;
    this.noData = noData;
    this.noResultText = noResultText;
    this.nocontentlayout = nocontentlayout;
    this.parentSearchView = parentSearchView;
    this.pastEventText = pastEventText;
    this.toggleContainer = toggleContainer;
    this.upcomingText = upcomingText;
    this.workshopToggle = workshopToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root, which bind casts
    // to RelativeLayout. Returning the parent instead would break that cast. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_workshop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkshopBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each findViewById, so after a break it names the lookup that returned
    // null. For example, if fab through listview resolve but listview_past does not, the message
    // names listview_past and the remaining ten ids are never checked.
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.head_container;
      RelativeLayout headContainer = rootView.findViewById(id);
      if (headContainer == null) {
        break missingId;
      }

      id = R.id.listview;
      DynamicListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.listview_past;
      DynamicListView listviewPast = rootView.findViewById(id);
      if (listviewPast == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar loadingProgress = rootView.findViewById(id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.new_workshop;
      Button newWorkshop = rootView.findViewById(id);
      if (newWorkshop == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = rootView.findViewById(id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      TextView noResultText = rootView.findViewById(id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.nocontentlayout;
      LinearLayout nocontentlayout = rootView.findViewById(id);
      if (nocontentlayout == null) {
        break missingId;
      }

      id = R.id.parent_search_view;
      // Looked up as a plain View because only its presence is checked here; the typed access
      // comes from the nested binding built next.
      View parentSearchView = rootView.findViewById(id);
      if (parentSearchView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so PartialSearchBarBinding.bind is invoked even if a
      // later id such as past_event_text turns out to be missing and this method then throws.
      PartialSearchBarBinding binding_parentSearchView = PartialSearchBarBinding.bind(parentSearchView);

      id = R.id.past_event_text;
      TextView pastEventText = rootView.findViewById(id);
      if (pastEventText == null) {
        break missingId;
      }

      id = R.id.toggle_container;
      LinearLayout toggleContainer = rootView.findViewById(id);
      if (toggleContainer == null) {
        break missingId;
      }

      id = R.id.upcoming_text;
      TextView upcomingText = rootView.findViewById(id);
      if (upcomingText == null) {
        break missingId;
      }

      id = R.id.workshop_toggle;
      LinearLayout workshopToggle = rootView.findViewById(id);
      if (workshopToggle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, and
      // binding_parentSearchView goes where the nested binding field expects it.
      return new FragmentWorkshopBinding((RelativeLayout) rootView, fab, headContainer, listview,
          listviewPast, loadingProgress, newWorkshop, noData, noResultText, nocontentlayout,
          binding_parentSearchView, pastEventText, toggleContainer, upcomingText, workshopToggle);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
