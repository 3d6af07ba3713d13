/*
 * Binds the activity_model_download layout to typed fields: a network switch, a RecyclerView, a
 * title text and a toolbar. inflate creates the tree and passes it to bind, which finds each child
 * by ID and throws, naming the resource, if one is absent. The root itself also serves as the
 * activityMain view, so that field and the private root refer to the same RelativeLayout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityModelDownloadBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind passes the same object here as for activityMain.
   */
  private final RelativeLayout rootView;

  /**
   * Not found by ID: bind assigns the root view itself, so this is identical to getRoot().
   */
  public final RelativeLayout activityMain;

  public final SwitchCompat networkSwitch;

  public final RecyclerView recyclerView;

  public final TextView title;

  public final Toolbar toolbar;

  private ActivityModelDownloadBinding(RelativeLayout rootView, RelativeLayout activityMain,
      SwitchCompat networkSwitch, RecyclerView recyclerView, TextView title, Toolbar toolbar) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.networkSwitch = networkSwitch;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityModelDownloadBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModelDownloadBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; the explicit addView below is needed when attachToParent is
    // true, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_model_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModelDownloadBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing-ID check runs.
      RelativeLayout activityMain = (RelativeLayout) rootView;
      // The next four lookups run in order: networkSwitch, recyclerView, title, toolbar. A null
      // breaks out with id naming that view.
      id = R.id.networkSwitch;
      SwitchCompat networkSwitch = rootView.findViewById(id);
      if (networkSwitch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      // activityMain is passed twice, once as the root and once as the named view.
      return new ActivityModelDownloadBinding(activityMain, activityMain, networkSwitch,
          recyclerView, title, toolbar);
    }
    // getResourceName turns the stored ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
