/*
 * Binds the gallery screen to typed fields: a grid, a text view shown when it is empty, an
 * indeterminate progress bar, a toolbar, and a pagination bar with previous, current and next
 * texts plus a screen label. inflate builds R.layout.gallery_layout and hands its root to bind.
 * bind requires all nine ids, checks them in declaration order, and either builds the immutable
 * holder or throws with the name of the first id that is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * Fields are public final, so a caller reads views directly, such as binding.grid, and cannot
 * reassign them after bind.
 */
public final class GalleryLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final GridView grid;

  @NonNull
  public final TextView next;

  /**
   * The container for prev, current and next. Each of the four views is looked up from the root
   * separately rather than through this container.
   */
  @NonNull
  public final RelativeLayout pagination;

  @NonNull
  public final TextView prev;

  @NonNull
  public final ProgressBar progressBarIndeterminate;

  @NonNull
  public final TextView screen;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order follows the field order, and bind passes its locals in the same order.
   */
  private GalleryLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView current,
      @NonNull TextView emptyView, @NonNull GridView grid, @NonNull TextView next,
      @NonNull RelativeLayout pagination, @NonNull TextView prev,
      @NonNull ProgressBar progressBarIndeterminate, @NonNull TextView screen,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.current = current;
    this.emptyView = emptyView;
    this.grid = grid;
    this.next = next;
    this.pagination = pagination;
    this.prev = prev;
    this.progressBarIndeterminate = progressBarIndeterminate;
    this.screen = screen;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller gets a detached root and must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the gallery_layout root instead of the parent,
    // keeping the cast in bind valid. When attaching is requested, parent must be non-null.
    View root = inflater.inflate(R.layout.gallery_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so if current, emptyView and grid resolve but next does not, the
    // exception names next. Nine successful lookups are needed to reach the constructor.
    missingId: {
      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      // emptyView and progressBarIndeterminate are camel-case ids and must match the layout
      // exactly, since findViewById is called with these R.id constants.
      id = R.id.emptyView;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pagination;
      RelativeLayout pagination = rootView.findViewById(id);
      if (pagination == null) {
        break missingId;
      }

      id = R.id.prev;
      TextView prev = rootView.findViewById(id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.progressBarIndeterminate;
      ProgressBar progressBarIndeterminate = rootView.findViewById(id);
      if (progressBarIndeterminate == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and a layout with a different root type fails here
      // with ClassCastException.
      return new GalleryLayoutBinding((RelativeLayout) rootView, current, emptyView, grid, next,
          pagination, prev, progressBarIndeterminate, screen, toolbar);
    }
    // Reached only after a break, so id names the first required view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
