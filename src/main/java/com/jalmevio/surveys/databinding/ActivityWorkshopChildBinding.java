/*
 * Binds the workshop child screen: a RelativeLayout root with a back arrow, a toolbar exposed as
 * label, a title, a ListView, an empty-state text and layout, and a button. Inflating goes through
 * the three-argument inflate, which hands the root to bind, and bind can also be used on its own.
 * bind resolves seven ids one after another. The first missing id stops the lookups and is
 * reported in a NullPointerException, so no partial binding is ever created.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityWorkshopChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backArrow;

  /**
   * The view with id label is typed Toolbar, so the layout must use that class under that id or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar label;

  @NonNull
  public final ListView listview;

  @NonNull
  public final TextView noData;

  @NonNull
  public final LinearLayout nocontentlayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button worshopchildbtn;

  private ActivityWorkshopChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backArrow, @NonNull Toolbar label, @NonNull ListView listview,
      @NonNull TextView noData, @NonNull LinearLayout nocontentlayout, @NonNull TextView title,
      @NonNull Button worshopchildbtn) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.label = label;
    this.listview = listview;
    this.noData = noData;
    this.nocontentlayout = nocontentlayout;
    this.title = title;
    this.worshopchildbtn = worshopchildbtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkshopChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkshopChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the view is added by hand when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workshop_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkshopChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_arrow;
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      // findViewById searches the root and its whole subtree, so if an id appears twice, the first
      // match in its depth-first search is the one bound.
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.worshopchildbtn;
      Button worshopchildbtn = rootView.findViewById(id);
      if (worshopchildbtn == null) {
        break missingId;
      }

      // All seven views are non-null here; the root cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new ActivityWorkshopChildBinding((RelativeLayout) rootView, backArrow, label, listview,
          noData, nocontentlayout, title, worshopchildbtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
