/*
 * Makes the widgets of section_dialog_metrics_layout reachable as typed final fields. inflate
 * builds the tree and passes its root to bind. bind finds seven children by id in a fixed order
 * and throws a NullPointerException naming the first missing one; parent is the root itself and
 * needs no lookup. The private constructor then stores every reference once.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogMetricsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dates;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView errorText;

  /**
   * Typed as plain View, so no cast is done and a view of any class with this id is accepted.
   */
  @NonNull
  public final View hr;

  @NonNull
  public final Button justNoteBtn;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  /**
   * Only bind constructs instances, after each lookup has passed its null check.
   */
  private SectionDialogMetricsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dates, @NonNull Button doneButton, @NonNull TextView errorText,
      @NonNull View hr, @NonNull Button justNoteBtn, @NonNull RelativeLayout parent,
      @NonNull TextView question, @NonNull TextView questionNumber) {
    this.rootView = rootView;
    this.dates = dates;
    this.doneButton = doneButton;
    this.errorText = errorText;
    this.hr = hr;
    this.justNoteBtn = justNoteBtn;
    this.parent = parent;
    this.question = question;
    this.questionNumber = questionNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDialogMetricsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDialogMetricsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; a true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.section_dialog_metrics_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDialogMetricsLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so a break leaves the failing id in place; a full pass returns
    // from inside the block.
    missingId: {
      id = R.id.dates;
      LinearLayout dates = (LinearLayout) rootView.findViewById(id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = (Button) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.hr;
      View hr = rootView.findViewById(id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.just_note_btn;
      Button justNoteBtn = (Button) rootView.findViewById(id);
      if (justNoteBtn == null) {
        break missingId;
      }

      // Cast from the root, so there is no null check; a root of another class throws
      // ClassCastException.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.question;
      TextView question = (TextView) rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = (TextView) rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; rootView and parent refer to the same view.
      return new SectionDialogMetricsLayoutBinding((RelativeLayout) rootView, dates, doneButton,
          errorText, hr, justNoteBtn, parent, question, questionNumber);
    }
    // For example, if dates is missing, the very first check breaks with id equal to R.id.dates,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
