/*
 * Gives typed access to the three children of the dialog_checks_report layout: a description text,
 * a header container and a list. Callers either inflate the layout or pass an existing tree to
 * bind. Either way, bind must find every ID, or it throws with the name of the missing resource.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogChecksReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ListView listview;

  private DialogChecksReportBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull LinearLayout header, @NonNull ListView listview) {
    this.rootView = rootView;
    this.desc = desc;
    this.header = header;
    this.listview = listview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChecksReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the view is added by hand after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static DialogChecksReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_checks_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChecksReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run desc, header, listview. The first null breaks out with id set to that view's ID.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout. The cast happens only after all three lookups
      // succeed, so a missing ID is reported before a wrong root type.
      return new DialogChecksReportBinding((RelativeLayout) rootView, desc, header, listview);
    }
    // Converts the failing int ID into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
