/*
 * Binds the views of the profile-survey selection dialog: a close icon, a description, a header,
 * its text and a ListView. Both inflate overloads build the layout and hand the root to bind. bind
 * finds each view by id and throws if any is missing, so an instance always holds five non-null
 * views plus the root.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogSelectProfileSurveyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ListView lvSurveyListMain;

  /**
   * Reachable only through bind, after each view has passed its null check.
   */
  private DialogSelectProfileSurveyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull TextView description, @NonNull RelativeLayout header,
      @NonNull TextView headerText, @NonNull ListView lvSurveyListMain) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.header = header;
    this.headerText = headerText;
    this.lvSurveyListMain = lvSurveyListMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectProfileSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectProfileSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always happens unattached, and addView attaches the root afterwards, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_select_profile_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectProfileSurveyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      // The lookup uses the id exactly as lvSurvey_listMain; if the layout renames that id, this
      // lookup fails and bind throws.
      id = R.id.lvSurvey_listMain;
      ListView lvSurveyListMain = rootView.findViewById(id);
      if (lvSurveyListMain == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed and throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new DialogSelectProfileSurveyBinding((RelativeLayout) rootView, close, description,
          header, headerText, lvSurveyListMain);
    }
    // Reached only by a break, with id holding the first missing view's id, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
