/*
 * Exposes the widgets of section_dialog_date_dob_layout through typed final fields, among them the
 * days, months and years Spinners and the date EditText. inflate builds the tree and passes its
 * root to bind. bind takes the root itself as childContainer and then looks up fourteen children
 * by id in a fixed order. The first lookup that returns null stops binding with a
 * NullPointerException carrying that id's resource name; otherwise all references go to the
 * private constructor and stay fixed for the life of the instance.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogDateDobLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The root itself under a second name; bind casts it rather than searching for it.
   */
  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final EditText date;

  /**
   * Found by lookup and cast to LinearLayout, so a view of another class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout dates;

  @NonNull
  public final Spinner days;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button justNoteBtn;

  @NonNull
  public final Spinner months;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final RelativeLayout view;

  @NonNull
  public final TextView view1;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view3;

  @NonNull
  public final Spinner years;

  /**
   * Private, so bind's null checks run before any instance exists.
   */
  private SectionDialogDateDobLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull EditText date, @NonNull LinearLayout dates,
      @NonNull Spinner days, @NonNull Button doneButton, @NonNull TextView errorText,
      @NonNull Button justNoteBtn, @NonNull Spinner months, @NonNull TextView question,
      @NonNull TextView questionNumber, @NonNull RelativeLayout view, @NonNull TextView view1,
      @NonNull TextView view2, @NonNull TextView view3, @NonNull Spinner years) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.date = date;
    this.dates = dates;
    this.days = days;
    this.doneButton = doneButton;
    this.errorText = errorText;
    this.justNoteBtn = justNoteBtn;
    this.months = months;
    this.question = question;
    this.questionNumber = questionNumber;
    this.view = view;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.years = years;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDialogDateDobLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDialogDateDobLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, the parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.section_dialog_date_dob_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDialogDateDobLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each id is assigned before its lookup, so a null result breaks out with the failing id still
    // set; success returns from inside this block.
    missingId: {
      // Taken before any id is set; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.date;
      EditText date = (EditText) rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dates;
      LinearLayout dates = (LinearLayout) rootView.findViewById(id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.days;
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

      // The three Spinners are checked separately, so binding fails on whichever of days, months
      // or years comes first in this order and is missing.
      id = R.id.months;
      Spinner months = (Spinner) rootView.findViewById(id);
      if (months == null) {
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

      id = R.id.view2;
      TextView view2 = (TextView) rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      TextView view3 = (TextView) rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.years;
      Spinner years = (Spinner) rootView.findViewById(id);
      if (years == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups found a view.
      return new SectionDialogDateDobLayoutBinding((RelativeLayout) rootView, childContainer, date,
          dates, days, doneButton, errorText, justNoteBtn, months, question, questionNumber, view,
          view1, view2, view3, years);
    }
    // For example, if every view through view3 is present but years is not, id still equals
    // R.id.years, and its full package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
