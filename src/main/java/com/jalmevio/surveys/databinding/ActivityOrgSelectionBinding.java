/*
 * Exposes the views of the activity_org_selection layout as typed fields: a list, a proceed
 * button, a progress bar and three text views. inflate creates the tree and calls bind. bind
 * resolves every view by ID in field order and builds the instance only when none is missing.
 * Otherwise it throws a NullPointerException naming the first absent resource.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityOrgSelectionBinding implements ViewBinding {
  /**
   * Root RelativeLayout of the inflated tree, returned by getRoot; the six view fields all lie
   * under it.
   */
  private final RelativeLayout rootView;

  public final TextView body;

  public final TextView header;

  public final ListView list;

  public final Button proceed;

  public final ProgressBar progressBar;

  public final TextView screen;

  private ActivityOrgSelectionBinding(RelativeLayout rootView, TextView body, TextView header,
      ListView list, Button proceed, ProgressBar progressBar, TextView screen) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.list = list;
    this.proceed = proceed;
    this.progressBar = progressBar;
    this.screen = screen;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityOrgSelectionBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the root's own layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityOrgSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached; the addView call below does the attaching and would fail if
    // attachToParent were true with a null parent.
    View root = inflater.inflate(R.layout.activity_org_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOrgSelectionBinding bind(View rootView) {
    int id;
    // Checks run body, header, list, proceed, progress_bar, screen. A null breaks out with id
    // still set, so only the first missing view is reported.
    missingId: {
      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.proceed;
      Button proceed = rootView.findViewById(id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      // body, header and screen are all TextViews, so swapping their arguments would still
      // compile; their order must follow the constructor's parameters.
      return new ActivityOrgSelectionBinding((RelativeLayout) rootView, body, header, list, proceed,
          progressBar, screen);
    }
    // Uses getResourceName so the exception shows the layout ID's name rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
