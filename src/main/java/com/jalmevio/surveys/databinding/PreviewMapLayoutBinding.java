/*
 * Binds the preview map layout and exposes its answer text, its click label and an image view as
 * final fields. inflate inflates the resource and passes the root to bind, which can also be used
 * on an already inflated tree. bind needs all three children and a RelativeLayout root, and it
 * fails with the id of the first child it cannot find.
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

public final class PreviewMapLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView click;

  /**
   * The view id is typed here as ImageView. The dialog binding types a view of the same id name as
   * a plain View, because each binding follows its own layout.
   */
  @NonNull
  public final ImageView view;

  private PreviewMapLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView answerText,
      @NonNull TextView click, @NonNull ImageView view) {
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
  public static PreviewMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and the view is added explicitly below. That step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMapLayoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Lookups run in the order answerText, click, view, and id is updated before each one, so a
    // break reports the first absent child.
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

      // Fails with ClassCastException if the layout root is not a RelativeLayout.
      return new PreviewMapLayoutBinding((RelativeLayout) rootView, answerText, click, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
