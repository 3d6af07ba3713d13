/*
 * Binds the incomplete-response warning dialog layout: a header, header text, close icon, a
 * description, continue and save-draft Buttons and a discard TextView under a LinearLayout root.
 * Callers obtain it through inflate or bind. bind checks all seven views and throws naming the
 * first absent one, so the fields are never null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogWarningIncompleteResponseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final Button continueSurvey;

  @NonNull
  public final TextView description;

  /**
   * A TextView rather than a Button like continueSurvey and saveDraft, yet it still accepts click
   * listeners like any View.
   */
  @NonNull
  public final TextView discard;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button saveDraft;

  /**
   * Only bind constructs this, after confirming that each view exists.
   */
  private DialogWarningIncompleteResponseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull Button continueSurvey, @NonNull TextView description,
      @NonNull TextView discard, @NonNull RelativeLayout header, @NonNull TextView headerText,
      @NonNull Button saveDraft) {
    this.rootView = rootView;
    this.close = close;
    this.continueSurvey = continueSurvey;
    this.description = description;
    this.discard = discard;
    this.header = header;
    this.headerText = headerText;
    this.saveDraft = saveDraft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarningIncompleteResponseBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarningIncompleteResponseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added by hand with addView
    // after inflating unattached.
    View root = inflater.inflate(R.layout.dialog_warning_incomplete_response, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarningIncompleteResponseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first null lookup breaks out, so views later in the sequence are never looked up.
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_survey;
      Button continueSurvey = rootView.findViewById(id);
      if (continueSurvey == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.discard;
      TextView discard = rootView.findViewById(id);
      if (discard == null) {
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

      id = R.id.save_draft;
      Button saveDraft = rootView.findViewById(id);
      if (saveDraft == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups succeed and throws ClassCastException
      // for a root of another type.
      return new DialogWarningIncompleteResponseBinding((LinearLayout) rootView, close,
          continueSurvey, description, discard, header, headerText, saveDraft);
    }
    // Turns the stored id into its resource name for the message, so a layout lacking save_draft
    // gives a message ending in id/save_draft.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
