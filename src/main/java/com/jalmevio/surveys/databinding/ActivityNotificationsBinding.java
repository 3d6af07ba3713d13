/*
 * Gives typed access to the activity_notifications layout: two container layouts, a list view, a
 * title and a toolbar. inflate builds the tree from the layout and hands its root to bind. bind
 * finds each view by ID in field order and returns an instance only if all five exist. The first
 * one missing ends binding with a NullPointerException that carries its resource name.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  /**
   * RelativeLayout at the top of the inflated tree, returned by getRoot and cast by bind after all
   * lookups succeed.
   */
  private final RelativeLayout rootView;

  public final RelativeLayout contentLayout;

  public final RelativeLayout emptyLayout;

  /**
   * Field name differs from its ID: it is looked up with R.id.lvSurvey_listMain.
   */
  public final ListView lvSurveyListMain;

  public final TextView title;

  public final Toolbar toolbar;

  private ActivityNotificationsBinding(RelativeLayout rootView, RelativeLayout contentLayout,
      RelativeLayout emptyLayout, ListView lvSurveyListMain, TextView title, Toolbar toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.lvSurveyListMain = lvSurveyListMain;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityNotificationsBinding inflate(LayoutInflater inflater) {
    // Overload with no parent: nothing is attached, and root layout parameters are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  public static ActivityNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed but attaching is left to the check below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNotificationsBinding bind(View rootView) {
    int id;
    // id is assigned before each lookup so that, after a break, it names the view that was
    // missing. For example, if title is absent, id is R.id.title and the three views already found
    // are dropped.
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.lvSurvey_listMain;
      ListView lvSurveyListMain = rootView.findViewById(id);
      if (lvSurveyListMain == null) {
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

      // contentLayout and emptyLayout share a type, so their argument order must match the
      // constructor's parameters.
      return new ActivityNotificationsBinding((RelativeLayout) rootView, contentLayout, emptyLayout,
          lvSurveyListMain, title, toolbar);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
