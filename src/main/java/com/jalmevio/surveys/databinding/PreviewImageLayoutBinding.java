/*
 * Binds the image preview layout to typed fields for an answer text, a container, a remarks text
 * and an image. Both inflate overloads inflate R.layout.preview_image_layout and pass the root to
 * bind. bind finds four children by id in a fixed order, casts the root to RelativeLayout and
 * calls the private constructor. It throws on the first id that has no view.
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

public final class PreviewImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerText;

  /**
   * container is a child found by R.id.container, separate from the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView remarks;

  @NonNull
  public final ImageView view;

  private PreviewImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerText, @NonNull RelativeLayout container,
      @NonNull TextView remarks, @NonNull ImageView view) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.container = container;
    this.remarks = remarks;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because false is always passed. Attaching is done by
    // hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImageLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order matters for the error: if remarks and view were both absent, only the remarks id would
    // appear in the message.
    missingId: {
      id = R.id.answer_text;
      TextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast of the root happens after all four lookups succeed, so a non-RelativeLayout root
      // throws ClassCastException rather than the missing-view exception.
      return new PreviewImageLayoutBinding((RelativeLayout) rootView, answerText, container,
          remarks, view);
    }
    // id holds the failed lookup's id, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
