/*
 * Wraps the inflated preview item layout and keeps its child views as final fields, so callers
 * reach them without repeated lookups. A caller either calls inflate, which inflates the layout
 * resource and hands the root to bind, or calls bind on a view tree it already has. bind looks up
 * each child by id and requires all of them except editRemarks. It passes them, with the root cast
 * to RelativeLayout, to the private constructor. Nothing reassigns the fields afterwards, so one
 * instance stays tied to the one view tree it was built from.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PreviewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout answer;

  @NonNull
  public final TextView edit;

  @NonNull
  public final RelativeLayout editButton;

  @NonNull
  public final RelativeLayout editNote;

  /**
   * Null when the bound layout has no view with the edit_remarks id. bind requires every other
   * child, so this is the only field callers must test before use.
   */
  @Nullable
  public final TextView editRemarks;

  @NonNull
  public final LinearLayout holderContainer;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionAlt;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final NestedScrollView scrollerInner;

  private PreviewItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout answer, @NonNull TextView edit, @NonNull RelativeLayout editButton,
      @NonNull RelativeLayout editNote, @Nullable TextView editRemarks,
      @NonNull LinearLayout holderContainer, @NonNull ImageView img, @NonNull TextView question,
      @NonNull TextView questionAlt, @NonNull TextView questionNumber,
      @NonNull NestedScrollView scrollerInner) {
    this.rootView = rootView;
    this.answer = answer;
    this.edit = edit;
    this.editButton = editButton;
    this.editNote = editNote;
    this.editRemarks = editRemarks;
    this.holderContainer = holderContainer;
    this.img = img;
    this.question = question;
    this.questionAlt = questionAlt;
    this.questionNumber = questionNumber;
    this.scrollerInner = scrollerInner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned view is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that match
    // the parent's type without adding the view to it. The view is added below, and only when the
    // caller asks for it.
    View root = inflater.inflate(R.layout.preview_item_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewItemLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so after a break id still names the view that was
    // missing. Checks run in field order, so only the first absent view is reported: if both
    // question and scrollerInner are absent, the message names question.
    missingId: {
      id = R.id.answer;
      RelativeLayout answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_button;
      RelativeLayout editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.edit_note;
      RelativeLayout editNote = rootView.findViewById(id);
      if (editNote == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      TextView editRemarks = rootView.findViewById(R.id.edit_remarks);

      id = R.id.holder_container;
      LinearLayout holderContainer = rootView.findViewById(id);
      if (holderContainer == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_alt;
      TextView questionAlt = rootView.findViewById(id);
      if (questionAlt == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.scroller_inner;
      NestedScrollView scrollerInner = rootView.findViewById(id);
      if (scrollerInner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, because getRoot returns that type; any other root type
      // makes this cast throw ClassCastException.
      return new PreviewItemLayoutBinding((RelativeLayout) rootView, answer, edit, editButton,
          editNote, editRemarks, holderContainer, img, question, questionAlt, questionNumber,
          scrollerInner);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
