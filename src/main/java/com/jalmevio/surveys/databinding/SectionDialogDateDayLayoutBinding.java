/*
 * Wraps the views of section_dialog_date_day_layout in typed final fields, including the date
 * EditText and the days Spinner. inflate builds the tree and gives its root to bind. bind first
 * takes the root itself as childContainer, then finds nine children by id in a fixed order,
 * throwing a NullPointerException that names the first absent one. Once all are found, they go to
 * the private constructor, and the instance holds only those references.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogDateDayLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; it is the root cast to RelativeLayout, not a child found by lookup.
   */
  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final EditText date;

  @NonNull
  public final Spinner days;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button justNoteBtn;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  /**
   * Unlike childContainer, this RelativeLayout is found by lookup and null-checked.
   */
  @NonNull
  public final RelativeLayout view;

  @NonNull
  public final TextView view1;

  /**
   * Private, so instances come only from bind, with every argument non-null.
   */
  private SectionDialogDateDayLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull EditText date, @NonNull Spinner days,
      @NonNull Button doneButton, @NonNull TextView errorText, @NonNull Button justNoteBtn,
      @NonNull TextView question, @NonNull TextView questionNumber, @NonNull RelativeLayout view,
      @NonNull TextView view1) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.date = date;
    this.days = days;
    this.doneButton = doneButton;
    this.errorText = errorText;
    this.justNoteBtn = justNoteBtn;
    this.question = question;
    this.questionNumber = questionNumber;
    this.view = view;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDialogDateDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDialogDateDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params because attachToRoot is false; adding the root to it
    // is left to the attachToParent check.
    View root = inflater.inflate(R.layout.section_dialog_date_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDialogDateDayLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A successful pass returns inside this labeled block; a break lands after it with id still
    // naming the lookup that failed.
    missingId: {
      // Runs before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // before id is ever set.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.date;
      EditText date = (EditText) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.days;
      // If a view with this id is not a Spinner, this throws ClassCastException, not the
      // missing-view error.
      Spinner days = (Spinner) rootView.findViewById(id);
      if (days == null) {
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

      id = R.id.just_note_btn;
      Button justNoteBtn = (Button) rootView.findViewById(id);
      if (justNoteBtn == null) {
        break missingId;
      }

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

      id = R.id.view;
      RelativeLayout view = (RelativeLayout) rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      TextView view1 = (TextView) rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      // Only reached when all nine lookups returned a view.
      return new SectionDialogDateDayLayoutBinding((RelativeLayout) rootView, childContainer, date,
          days, doneButton, errorText, justNoteBtn, question, questionNumber, view, view1);
    }
    // For example, a missing view1 leaves id at R.id.view1 after the final check, and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
