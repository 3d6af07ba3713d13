/*
 * Binds the preview text layout, whose root is a LinearLayout rather than the RelativeLayout used
 * by the other preview bindings. It exposes the answer text and remarks text views as final
 * fields. inflate inflates the resource and hands the root to bind, which requires both views.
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

public final class PreviewTextLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView remarks;

  private PreviewTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView answerText,
      @NonNull TextView remarks) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.remarks = remarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout type, which matches the cast made in bind.
    return rootView;
  }

  @NonNull
  public static PreviewTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is returned detached, because no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent adds the view below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.preview_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewTextLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // answer_text is checked first, then remarks. id is set before each lookup, so a break names
    // the first one missing.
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

      // This root must be a LinearLayout; a RelativeLayout or any other type makes the cast throw.
      return new PreviewTextLayoutBinding((LinearLayout) rootView, answerText, remarks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
