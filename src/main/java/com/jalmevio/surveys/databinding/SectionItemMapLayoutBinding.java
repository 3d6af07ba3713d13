/*
 * Holds typed references to the answer text, click text and image in an inflated map-style section
 * item whose root is a RelativeLayout. Both inflate methods build the view tree and pass it to
 * bind. bind looks up each required child by id and throws if any is absent, so a returned binding
 * has all three fields set.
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

public final class SectionItemMapLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView click;

  @NonNull
  public final ImageView view;

  private SectionItemMapLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerText, @NonNull TextView click, @NonNull ImageView view) {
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
  public static SectionItemMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionItemMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the root takes layout params from it without being
    // attached; attaching is done just below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.section_item_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionItemMapLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id left at that view's id, so the exception
    // names the first missing child, e.g. click when answer_text exists but click does not.
    missingId: {
      id = R.id.answer_text;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.click;
      TextView click = rootView.findViewById(id);
      if (click == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new SectionItemMapLayoutBinding((RelativeLayout) rootView, answerText, click, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
