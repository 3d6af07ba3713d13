/*
 * Holds the views of a survey-list dialog layout as typed final fields: a checkbox, a list,
 * several text views and an inner RelativeLayout. inflate builds the tree from its layout
 * resource, and bind resolves seven required ids in a fixed order before it constructs the holder.
 * Any absent id aborts the binding with NullPointerException naming that id, so no instance exists
 * with a null field.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SurveyListDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A single reference for the whole dialog; if rows also carry this id, the lookup returns the
   * first match in the search order.
   */
  @NonNull
  public final CheckBox cbCheckBoxRow;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final TextView header;

  @NonNull
  public final ListView lvSurveyListMain;

  @NonNull
  public final RelativeLayout main;

  /**
   * Typed as TextView, so the layout may place a Button here, since Button extends TextView, and
   * the lookup still succeeds.
   */
  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  private SurveyListDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbCheckBoxRow, @NonNull TextView emptyTxt, @NonNull TextView header,
      @NonNull ListView lvSurveyListMain, @NonNull RelativeLayout main,
      @NonNull TextView negativeButton, @NonNull TextView positiveButton) {
    this.rootView = rootView;
    this.cbCheckBoxRow = cbCheckBoxRow;
    this.emptyTxt = emptyTxt;
    this.header = header;
    this.lvSurveyListMain = lvSurveyListMain;
    this.main = main;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes layout parameters; attaching happens below and then needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.survey_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyListDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cbCheckBoxRow;
      CheckBox cbCheckBoxRow = rootView.findViewById(id);
      if (cbCheckBoxRow == null) {
        break missingId;
      }

      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lvSurvey_listMain;
      ListView lvSurveyListMain = rootView.findViewById(id);
      if (lvSurveyListMain == null) {
        break missingId;
      }

      id = R.id.main;
      // findViewById checks the view itself first, so if the root carries this id, main and
      // getRoot return the same object.
      RelativeLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even though all
      // seven ids were found.
      return new SurveyListDialogBinding((RelativeLayout) rootView, cbCheckBoxRow, emptyTxt, header,
          lvSurveyListMain, main, negativeButton, positiveButton);
    }
    // For example, with every view present except positive_button, the last lookup breaks out and
    // the message ends in :id/positive_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
