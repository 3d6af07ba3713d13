/*
 * Holds the views of the survey list screen as typed fields. The search bar comes from an included
 * layout and is exposed as its own nested binding rather than as a plain view. The root doubles as
 * one of the fields, so eight ids are searched while nine views are returned. Otherwise the flow
 * matches the other bindings: inflate builds the tree, then bind resolves ids in order and throws
 * on the first absent one.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SurveyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ListView lvSurveyListMain;

  /**
   * A binding over the included search bar; its inner views are reached through this object's own
   * fields.
   */
  @NonNull
  public final PartialSearchBarBinding parentSearchView;

  /**
   * The same object as the root returned by getRoot; no lookup backs it.
   */
  @NonNull
  public final RelativeLayout swipeContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  /**
   * This is the androidx Toolbar, so the view with this id must be of that class; a platform
   * Toolbar would throw ClassCastException in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private SurveyListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyImg,
      @NonNull TextView emptyTxt, @NonNull RelativeLayout emptyView,
      @NonNull ListView lvSurveyListMain, @NonNull PartialSearchBarBinding parentSearchView,
      @NonNull RelativeLayout swipeContainer, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyTxt = emptyTxt;
    this.emptyView = emptyView;
    this.lvSurveyListMain = lvSurveyListMain;
    this.parentSearchView = parentSearchView;
    this.swipeContainer = swipeContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parameters suited to parent; the
    // explicit addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.survey_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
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

      id = R.id.lvSurvey_listMain;
      ListView lvSurveyListMain = rootView.findViewById(id);
      if (lvSurveyListMain == null) {
        break missingId;
      }

      id = R.id.parent_search_view;
      // Fetched as a plain View because its typed children live in the nested binding; this check
      // only proves that the included layout is present.
      View parentSearchView = rootView.findViewById(id);
      if (parentSearchView == null) {
        break missingId;
      }
      // Only the included view is handed over, so the nested binding's lookups start from it
      // rather than from this screen's root.
      PartialSearchBarBinding binding_parentSearchView = PartialSearchBarBinding.bind(parentSearchView);

      // Taken from the root rather than looked up, because the root itself is this container; if
      // the root is not a RelativeLayout, the cast throws ClassCastException before any later
      // lookup runs.
      RelativeLayout swipeContainer = (RelativeLayout) rootView;

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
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

      return new SurveyListBinding((RelativeLayout) rootView, emptyImg, emptyTxt, emptyView,
          lvSurveyListMain, binding_parentSearchView, swipeContainer, swipeRefreshLayout, title,
          toolbar);
    }
    // For example, if toolbar is the only absent view, all earlier lookups pass, id still holds
    // R.id.toolbar, and the message ends in :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
