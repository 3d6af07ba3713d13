/*
 * Binds an inflated text-answer section item, rooted at a LinearLayout, to typed fields for the
 * answer text and remarks text. bind requires both children and throws naming the first absent id;
 * the inflate methods only create the view tree and delegate to bind.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionItemTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView remarks;

  private SectionItemTextLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answerText, @NonNull TextView remarks) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.remarks = remarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionItemTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params come from parent; with attachToParent true the
    // root is added afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.section_item_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionItemTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_text;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type throws ClassCastException
      // instead of the missing-view exception.
      return new SectionItemTextLayoutBinding((LinearLayout) rootView, answerText, remarks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
