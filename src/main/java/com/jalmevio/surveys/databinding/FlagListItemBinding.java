/*
 * Holds the views of one flagged item row from R.layout.flag_list_item: a comment text, a survey
 * title, a question title and a sync ImageButton. The relativeLayoutResponse field refers to the
 * row root. inflate creates the row and calls bind, which looks up the four child views by id and
 * stops at the first one that is absent. All fields are final, so each row view needs its own
 * binding.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class FlagListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final RelativeLayout relativeLayoutResponse;

  @NonNull
  public final TextView surveyTitle;

  @NonNull
  public final ImageButton sync;

  @NonNull
  public final TextView titleQuestion;

  private FlagListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView comment,
      @NonNull RelativeLayout relativeLayoutResponse, @NonNull TextView surveyTitle,
      @NonNull ImageButton sync, @NonNull TextView titleQuestion) {
    this.rootView = rootView;
    this.comment = comment;
    this.relativeLayoutResponse = relativeLayoutResponse;
    this.surveyTitle = surveyTitle;
    this.sync = sync;
    this.titleQuestion = titleQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the parent's layout parameters while letting list containers add
    // the row themselves; pass attachToParent true only with a non-null parent.
    View root = inflater.inflate(R.layout.flag_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagListItemBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the view being searched for, which is what the exception
    // reports if that lookup fails.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = rootView.findViewById(id);
      if (comment == null) {
        break missingId;
      }

      // The response layout is the row root itself, so no lookup is made for it, and bind throws
      // ClassCastException for a root that is not a RelativeLayout.
      RelativeLayout relativeLayoutResponse = (RelativeLayout) rootView;

      id = R.id.survey_title;
      TextView surveyTitle = rootView.findViewById(id);
      if (surveyTitle == null) {
        break missingId;
      }

      id = R.id.sync;
      ImageButton sync = rootView.findViewById(id);
      if (sync == null) {
        break missingId;
      }

      id = R.id.title_question;
      TextView titleQuestion = rootView.findViewById(id);
      if (titleQuestion == null) {
        break missingId;
      }

      // relativeLayoutResponse and the private root field hold the same view.
      return new FlagListItemBinding((RelativeLayout) rootView, comment, relativeLayoutResponse,
          surveyTitle, sync, titleQuestion);
    }
    // Reached only by a break, so id names the first missing view among comment, survey_title,
    // sync and title_question, in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
