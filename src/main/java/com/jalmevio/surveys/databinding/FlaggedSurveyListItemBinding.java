/*
 * Binds one row of the flagged surveys list from R.layout.flagged_survey_list_item, with texts for
 * title, content, count and date. The root RelativeLayout is reused as relativeLayoutResponse.
 * inflate builds the row and passes it to bind. bind looks up the four texts by id and either
 * returns a complete binding or throws for the first missing view.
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

public final class FlaggedSurveyListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout relativeLayoutResponse;

  @NonNull
  public final TextView title;

  private FlaggedSurveyListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull TextView count, @NonNull TextView date,
      @NonNull RelativeLayout relativeLayoutResponse, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.count = count;
    this.date = date;
    this.relativeLayoutResponse = relativeLayoutResponse;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlaggedSurveyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlaggedSurveyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the row root; the optional addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.flagged_survey_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlaggedSurveyListItemBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup; if count and title were both absent, the exception
    // would name count, because it is checked first.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // This view is the row root, not a child, so the root must be a RelativeLayout for this cast
      // to succeed.
      RelativeLayout relativeLayoutResponse = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The same RelativeLayout is passed twice, as the root and as relativeLayoutResponse.
      return new FlaggedSurveyListItemBinding((RelativeLayout) rootView, content, count, date,
          relativeLayoutResponse, title);
    }
    // Turns the failing id into its resource name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
