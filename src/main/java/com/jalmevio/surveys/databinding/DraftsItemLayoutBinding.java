/*
 * Holds typed references to the views of one drafts row from R.layout.drafts_item_layout: the date
 * and both title texts, the delete icon, and the main and outer containers. Either inflate
 * overload builds the view tree and passes it to bind, which finds each required child by id and
 * then constructs the instance. bind can also be called on a row that was inflated elsewhere. The
 * parent field and the root refer to the same RelativeLayout, and all fields are final, so an
 * instance stays tied to one view tree.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DraftsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView surveyTitle;

  @NonNull
  public final TextView title;

  private DraftsItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull ImageView delete, @NonNull RelativeLayout main, @NonNull RelativeLayout parent,
      @NonNull TextView surveyTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.delete = delete;
    this.main = main;
    this.parent = parent;
    this.surveyTitle = surveyTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout parameters, while the
    // attach is left to the explicit addView below; with a null parent the root gets no
    // parent-derived parameters.
    View root = inflater.inflate(R.layout.drafts_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftsItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so a break out of the labelled block leaves id naming
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      // The root view itself is used as the parent view, so no lookup is needed. bind therefore
      // requires a RelativeLayout root; any other root type throws ClassCastException.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.survey_title;
      TextView surveyTitle = rootView.findViewById(id);
      if (surveyTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DraftsItemLayoutBinding((RelativeLayout) rootView, date, delete, main, parent,
          surveyTitle, title);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name, so the
    // exception message shows which view is missing rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
