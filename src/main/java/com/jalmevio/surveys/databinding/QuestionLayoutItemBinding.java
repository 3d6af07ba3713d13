/*
 * Binds the question_layout_item layout, whose root is a RelativeLayout holding one required
 * TextView with ID question. inflate builds the tree and passes its root to bind, which finds that
 * TextView or throws an exception naming the missing ID.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class QuestionLayoutItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView question;

  private QuestionLayoutItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView question) {
    this.rootView = rootView;
    this.question = question;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the item's own root; parent
    // only supplies layout parameters here.
    View root = inflater.inflate(R.layout.question_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    // This is the only lookup, so if it fails the code after this block names R.id.question in the
    // exception.
    missingId: {
      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new QuestionLayoutItemBinding((RelativeLayout) rootView, question);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
