/*
 * Collects the widgets of section_dialog_checkbox_layout behind typed final fields, one of which
 * is a nested binding for an included search bar. inflate builds the tree and passes its root to
 * bind. bind finds each required child by id in a fixed order and throws a NullPointerException
 * naming the first absent one; otherwise it hands every reference to the private constructor.
 * Apart from parent, which is the root itself, each field is filled by a lookup.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogCheckboxLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button justNoteBtn;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final EditText otherResponseText;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  /**
   * Holds a binding object rather than a view; bind builds it from the view found under
   * R.id.search.
   */
  @NonNull
  public final PartialSearchBarBinding search;

  /**
   * Only bind calls this, after each lookup has been checked for null.
   */
  private SectionDialogCheckboxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button doneButton, @NonNull TextView errorText, @NonNull Button justNoteBtn,
      @NonNull ListView list, @NonNull LinearLayout listLayout,
      @NonNull EditText otherResponseText, @NonNull RelativeLayout parent,
      @NonNull ProgressBar progress, @NonNull TextView question, @NonNull TextView questionNumber,
      @NonNull PartialSearchBarBinding search) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.errorText = errorText;
    this.justNoteBtn = justNoteBtn;
    this.list = list;
    this.listLayout = listLayout;
    this.otherResponseText = otherResponseText;
    this.parent = parent;
    this.progress = progress;
    this.question = question;
    this.questionNumber = questionNumber;
    this.search = search;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDialogCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDialogCheckboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only lends layout params; a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.section_dialog_checkbox_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDialogCheckboxLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each id is recorded before its lookup, so a null result breaks out with that id still set;
    // success returns inside the block, so the code after it is the failure path.
    missingId: {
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

      id = R.id.list;
      // Cast to ListView; if a view of another class has this id, this throws ClassCastException
      // rather than the missing-view error.
      ListView list = (ListView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = (LinearLayout) rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.other_response_text;
      EditText otherResponseText = (EditText) rootView.findViewById(id);
      if (otherResponseText == null) {
        break missingId;
      }

      // Taken from the root by a cast, with no lookup or null check.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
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

      id = R.id.search;
      // Looked up as plain View because its only use is to be passed to
      // PartialSearchBarBinding.bind.
      View search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }
      PartialSearchBarBinding binding_search = PartialSearchBarBinding.bind(search);

      // Reached only after all ten lookups succeed; rootView and parent are the same object.
      return new SectionDialogCheckboxLayoutBinding((RelativeLayout) rootView, doneButton, errorText,
          justNoteBtn, list, listLayout, otherResponseText, parent, progress, question,
          questionNumber, binding_search);
    }
    // For example, if done_button is found but error_text is missing, id still holds
    // R.id.error_text, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
