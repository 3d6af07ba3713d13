/*
 * Binds the activity_error_report layout: a root RelativeLayout and five descendant views, two
 * ImageViews, an EditText, a TextView and a Toolbar, kept in final fields. inflate inflates the
 * layout, optionally adds it to a parent, and hands the root to bind, which looks up each view by
 * id and throws NullPointerException naming the first id it cannot find, so returned instances
 * have no null fields.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityErrorReportBinding implements ViewBinding {
  /**
   * Returned by getRoot; its RelativeLayout type depends on the cast performed in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cam;

  @NonNull
  public final EditText descriptionBox;

  @NonNull
  public final TextView imageName;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final Toolbar toolbar;

  private ActivityErrorReportBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cam,
      @NonNull EditText descriptionBox, @NonNull TextView imageName, @NonNull ImageView remove,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cam = cam;
    this.descriptionBox = descriptionBox;
    this.imageName = imageName;
    this.remove = remove;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate must return the layout root rather than parent, hence attachToRoot false; the manual
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_error_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorReportBinding bind(@NonNull View rootView) {
    // Keeps the id whose lookup failed once a break leaves the labelled block.
    int id;
    // Five lookups in field order; the first absent view breaks out, e.g. cam is reported even if
    // remove is also absent.
    missingId: {
      id = R.id.cam;
      ImageView cam = rootView.findViewById(id);
      if (cam == null) {
        break missingId;
      }

      id = R.id.description_box;
      EditText descriptionBox = rootView.findViewById(id);
      if (descriptionBox == null) {
        break missingId;
      }

      id = R.id.image_name;
      TextView imageName = rootView.findViewById(id);
      if (imageName == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All five views were found; a root that is not a RelativeLayout throws ClassCastException
      // here.
      return new ActivityErrorReportBinding((RelativeLayout) rootView, cam, descriptionBox,
          imageName, remove, toolbar);
    }
    // Resource name of the id that was not found, in package:type/entry form, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
