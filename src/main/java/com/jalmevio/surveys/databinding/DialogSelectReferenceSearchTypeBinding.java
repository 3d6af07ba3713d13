/*
 * Binds the reference search-type dialog layout, a LinearLayout root with two RadioButtons,
 * through inflate or directly through bind. bind requires both buttons and throws an exception
 * naming the first one it cannot find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogSelectReferenceSearchTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; the layout's top view is exposed under this name as well.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RadioButton responseId;

  @NonNull
  public final RadioButton titleQuestion;

  private DialogSelectReferenceSearchTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout main, @NonNull RadioButton responseId,
      @NonNull RadioButton titleQuestion) {
    this.rootView = rootView;
    this.main = main;
    this.responseId = responseId;
    this.titleQuestion = titleQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectReferenceSearchTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectReferenceSearchTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the add happens by hand after inflation.
    View root = inflater.inflate(R.layout.dialog_select_reference_search_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectReferenceSearchTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root by cast with no lookup, so no id is set yet; a root that is not a
      // LinearLayout fails here with ClassCastException, not through the missing-id path.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.response_id;
      RadioButton responseId = rootView.findViewById(id);
      if (responseId == null) {
        break missingId;
      }

      id = R.id.title_question;
      RadioButton titleQuestion = rootView.findViewById(id);
      if (titleQuestion == null) {
        break missingId;
      }

      return new DialogSelectReferenceSearchTypeBinding((LinearLayout) rootView, main, responseId,
          titleQuestion);
    }
    // Names the missing id, so a layout without title_question gives a message ending in
    // id/title_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
