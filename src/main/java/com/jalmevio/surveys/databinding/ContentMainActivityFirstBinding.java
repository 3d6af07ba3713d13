/*
 * Binds the first main-activity content layout: the title and description texts and the modules
 * list. inflate first produces the root from the layout resource. bind then looks up the three
 * children under that root and constructs the binding only if all of them exist.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ContentMainActivityFirstBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mainDescription;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final ListView modulesListView;

  /**
   * Reachable only from bind, which never passes a null view.
   */
  private ContentMainActivityFirstBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mainDescription, @NonNull TextView mainTitle,
      @NonNull ListView modulesListView) {
    this.rootView = rootView;
    this.mainDescription = mainDescription;
    this.mainTitle = mainTitle;
    this.modulesListView = modulesListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainActivityFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainActivityFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The root is attached afterwards, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.content_main_activity_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainActivityFirstBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id for the error message.
    int id;
    // Checked in the order main_description, main_title, modules_list_view; a layout lacking both
    // texts reports main_description.
    missingId: {
      id = R.id.main_description;
      TextView mainDescription = rootView.findViewById(id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.modules_list_view;
      ListView modulesListView = rootView.findViewById(id);
      if (modulesListView == null) {
        break missingId;
      }

      return new ContentMainActivityFirstBinding((RelativeLayout) rootView, mainDescription,
          mainTitle, modulesListView);
    }
    // Throws a NullPointerException instead of returning null, so callers never receive a partly
    // bound object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
