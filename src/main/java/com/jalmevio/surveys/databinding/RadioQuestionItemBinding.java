/*
 * Binds the radio_question_item layout, whose root is itself a RadioButton with no children to
 * look up. inflate passes that root to bind, which checks it for null and casts it.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class RadioQuestionItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private RadioQuestionItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioQuestionItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no findViewById call to fail, so a null root is rejected here
    // explicitly. The message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RadioQuestionItemBinding((RadioButton) rootView);
  }
}
