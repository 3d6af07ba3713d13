/*
 * Binds the report-success layout to an object that exposes its single TextView child, image_name,
 * alongside the RelativeLayout root. inflate builds the tree from
 * R.layout.activity_report_successful and hands it to bind, which looks up the one required id and
 * throws a NullPointerException naming it if it is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityReportSuccessfulBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView imageName;

  private ActivityReportSuccessfulBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView imageName) {
    this.rootView = rootView;
    this.imageName = imageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not the parent;
    // attaching is done on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportSuccessfulBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_name;
      TextView imageName = rootView.findViewById(R.id.image_name);
      if (imageName == null) {
        break missingId;
      }

      // Succeeds only when rootView is a RelativeLayout; otherwise the cast throws
      // ClassCastException.
      return new ActivityReportSuccessfulBinding((RelativeLayout) rootView, imageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
