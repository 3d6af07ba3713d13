/*
 * Binds the flagged-items screen from R.layout.flag_list, whose root is a SwipeRefreshLayout.
 * Inside it are a toolbar with a title, a results text, a list, an empty-state view with an image
 * and text, and an included search bar. bind resolves the child views in order and wraps the
 * included search bar with PartialSearchBarBinding.bind, so that nested binding becomes a field of
 * this one. inflate delegates to bind, and the swipe container field is the root itself.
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

public final class FlagListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ListView lvSurveyListMain;

  @NonNull
  public final PartialSearchBarBinding parentSearchView;

  @NonNull
  public final TextView resultsText;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private FlagListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull ImageView emptyImg,
      @NonNull TextView emptyTxt, @NonNull RelativeLayout emptyView,
      @NonNull ListView lvSurveyListMain, @NonNull PartialSearchBarBinding parentSearchView,
      @NonNull TextView resultsText, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyTxt = emptyTxt;
    this.emptyView = emptyView;
    this.lvSurveyListMain = lvSurveyListMain;
    this.parentSearchView = parentSearchView;
    this.resultsText = resultsText;
    this.swipeContainer = swipeContainer;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so that bind works on it directly; parent only contributes
    // layout parameters.
    View root = inflater.inflate(R.layout.flag_list, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagListBinding bind(@NonNull View rootView) {
    // id holds the id of the view being looked up, so the error path after the block can name it.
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
      // The included search bar is found as a plain View because its own binding class does the
      // typed lookups for its children.
      View parentSearchView = rootView.findViewById(id);
      if (parentSearchView == null) {
        break missingId;
      }
      // The nested bind runs before results_text is checked, so any exception it throws propagates
      // first, even if results_text is also missing.
      PartialSearchBarBinding binding_parentSearchView = PartialSearchBarBinding.bind(parentSearchView);

      id = R.id.results_text;
      TextView resultsText = rootView.findViewById(id);
      if (resultsText == null) {
        break missingId;
      }

      // The swipe container is the root view, so the root must be a SwipeRefreshLayout; the cast
      // throws otherwise.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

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

      // rootView and swipeContainer are the same object, so getRoot and swipeContainer can be used
      // interchangeably.
      return new FlagListBinding((SwipeRefreshLayout) rootView, emptyImg, emptyTxt, emptyView,
          lvSurveyListMain, binding_parentSearchView, resultsText, swipeContainer, title, toolbar);
    }
    // Converts the id of the first missing view, in lookup order, to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
