/*
 * Binds the partial_search_bar layout: a RelativeLayout root with a search container, a progress
 * bar and the search EditText. bind resolves the three required IDs in order and returns the
 * binding, or throws a NullPointerException naming the first one missing.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PartialSearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by ID, and findViewById also checks the root itself. If the root carried
   * R.id.search_layout, this field and getRoot would return the same object.
   */
  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ProgressBar searchProgress;

  @NonNull
  public final EditText searchTxt;

  private PartialSearchBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout searchLayout, @NonNull ProgressBar searchProgress,
      @NonNull EditText searchTxt) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.searchProgress = searchProgress;
    this.searchTxt = searchTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so inflate returns the search bar's own root. It is added to parent
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.partial_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSearchBarBinding bind(@NonNull View rootView) {
    // id keeps the ID of the current lookup. When search_progress is missing, the break leaves id
    // at R.id.search_progress and search_txt is never looked up.
    int id;
    missingId: {
      id = R.id.search_layout;
      RelativeLayout searchLayout = rootView.findViewById(R.id.search_layout);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_progress;
      ProgressBar searchProgress = rootView.findViewById(R.id.search_progress);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_txt;
      EditText searchTxt = rootView.findViewById(R.id.search_txt);
      if (searchTxt == null) {
        break missingId;
      }

      // The root is cast only after all three lookups pass. A root of another type fails here with
      // ClassCastException.
      return new PartialSearchBarBinding((RelativeLayout) rootView, searchLayout, searchProgress,
          searchTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
