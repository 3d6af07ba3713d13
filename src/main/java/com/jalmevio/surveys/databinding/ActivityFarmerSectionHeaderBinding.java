/*
 * Binds the activity_farmer_section_header layout to two text views, farm_question_error and
 * section_header, under a RelativeLayout root. Both inflate overloads inflate the layout and call
 * bind. bind checks both ids in that order and creates the object only if both views exist, so
 * callers can set the header and error texts through the fields.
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

public final class ActivityFarmerSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView farmQuestionError;

  @NonNull
  public final TextView sectionHeader;

  /**
   * Private, so bind is the only caller, and it calls this only after both lookups returned a
   * view.
   */
  private ActivityFarmerSectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView farmQuestionError, @NonNull TextView sectionHeader) {
    this.rootView = rootView;
    this.farmQuestionError = farmQuestionError;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done with addView. attachToParent set to
    // true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_farmer_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerSectionHeaderBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.farm_question_error;
      TextView farmQuestionError = rootView.findViewById(id);
      if (farmQuestionError == null) {
        break missingId;
      }

      id = R.id.section_header;
      TextView sectionHeader = rootView.findViewById(id);
      if (sectionHeader == null) {
        break missingId;
      }

      // The root element must be a RelativeLayout for this cast to succeed.
      return new ActivityFarmerSectionHeaderBinding((RelativeLayout) rootView, farmQuestionError,
          sectionHeader);
    }
    // If farm_question_error exists but section_header does not, id is R.id.section_header and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
