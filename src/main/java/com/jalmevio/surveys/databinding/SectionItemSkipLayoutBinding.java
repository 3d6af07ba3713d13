/*
 * Binds an inflated skip-style section item, rooted at a RelativeLayout, to typed fields for its
 * answer text, optional click text and image. Inflation always goes through bind, which requires
 * answer_text and view but accepts a layout where click is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionItemSkipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerText;

  /**
   * Null whenever the inflated layout has no click view; callers must check before use.
   */
  @Nullable
  public final TextView click;

  @NonNull
  public final ImageView view;

  private SectionItemSkipLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerText, @Nullable TextView click, @NonNull ImageView view) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.click = click;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionItemSkipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionItemSkipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_item_skip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionItemSkipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer_text;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      // The click view is optional in this layout
      TextView click = rootView.findViewById(R.id.click);

      // id is reassigned here after the optional click lookup, which neither sets id nor breaks. A
      // missing click never reaches the exception, and a missing image is reported under view.
      id = R.id.view;
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type fails with
      // ClassCastException rather than the missing-view message.
      return new SectionItemSkipLayoutBinding((RelativeLayout) rootView, answerText, click, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
