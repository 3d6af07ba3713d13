/*
 * Binds the eight required child views of the sync_status layout, which has a LinearLayout root,
 * into final public fields. inflate builds the tree, adds it to a parent if asked, and hands it to
 * bind. bind checks each id in a fixed order and either returns the binding or throws a
 * NullPointerException naming the first view it could not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SyncStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkStatusText;

  @NonNull
  public final TextView responsecount;

  @NonNull
  public final LinearLayout responses;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView surveycount;

  @NonNull
  public final LinearLayout surveysLayout;

  @NonNull
  public final TextView synctype;

  @NonNull
  public final View view;

  private SyncStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView checkStatusText,
      @NonNull TextView responsecount, @NonNull LinearLayout responses, @NonNull TextView status,
      @NonNull TextView surveycount, @NonNull LinearLayout surveysLayout,
      @NonNull TextView synctype, @NonNull View view) {
    this.rootView = rootView;
    this.checkStatusText = checkStatusText;
    this.responsecount = responsecount;
    this.responses = responses;
    this.status = status;
    this.surveycount = surveycount;
    this.surveysLayout = surveysLayout;
    this.synctype = synctype;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself: parent only shapes the root's layout params, and addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sync_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncStatusBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // Lookups run in this order; if several views are absent, only the first checked, starting
      // with check_status_text and then responsecount, is named in the exception.
      id = R.id.check_status_text;
      TextView checkStatusText = rootView.findViewById(id);
      if (checkStatusText == null) {
        break missingId;
      }

      id = R.id.responsecount;
      TextView responsecount = rootView.findViewById(id);
      if (responsecount == null) {
        break missingId;
      }

      id = R.id.responses;
      LinearLayout responses = rootView.findViewById(id);
      if (responses == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.surveycount;
      TextView surveycount = rootView.findViewById(id);
      if (surveycount == null) {
        break missingId;
      }

      id = R.id.surveys_layout;
      LinearLayout surveysLayout = rootView.findViewById(id);
      if (surveysLayout == null) {
        break missingId;
      }

      id = R.id.synctype;
      TextView synctype = rootView.findViewById(id);
      if (synctype == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found, so a root of
      // another type surfaces as ClassCastException only when no child is missing.
      return new SyncStatusBinding((LinearLayout) rootView, checkStatusText, responsecount,
          responses, status, surveycount, surveysLayout, synctype, view);
    }
    // getResourceName turns the numeric id back into its package:type/name form; a missing
    // synctype view, for example, gives a message ending in id/synctype.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
