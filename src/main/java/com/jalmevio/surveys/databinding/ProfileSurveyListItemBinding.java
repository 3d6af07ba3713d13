/*
 * Binds one profile survey list item and exposes its content, count, date and title text views.
 * inflate inflates the resource and passes the root to bind, which can also bind an existing row.
 * bind looks up the four text views by id and fails on the first one that is absent.
 * relativeLayoutResponse is not looked up by id: it is filled from the root itself.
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

public final class ProfileSurveyListItemBinding implements ViewBinding {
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

  /**
   * Looked up after relativeLayoutResponse is set, so it is the last view that can make bind fail.
   */
  @NonNull
  public final TextView title;

  private ProfileSurveyListItemBinding(@NonNull RelativeLayout rootView,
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
  public static ProfileSurveyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent returns a detached row without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSurveyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only determines the layout params. The row is added below when attachToParent is
    // true, and that step requires a non-null parent.
    View root = inflater.inflate(R.layout.profile_survey_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSurveyListItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // id is assigned before each by-id lookup, so a break names the first missing view among
    // content, count, date and title.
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

      // The root fills this field, so relativeLayoutResponse and getRoot() return the same object.
      // This step does no lookup and leaves id unchanged, though the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relativeLayoutResponse = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. This cast cannot fail once the cast for
      // relativeLayoutResponse has succeeded.
      return new ProfileSurveyListItemBinding((RelativeLayout) rootView, content, count, date,
          relativeLayoutResponse, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
