/*
 * Holds typed references to the seven named views of R.layout.tq_item_layout, plus its root.
 * inflate loads the layout and calls bind. bind checks each ID in turn and constructs the object
 * only when every view is present. Otherwise it throws a NullPointerException naming the first
 * missing ID. Only rootView refers to the root itself; every other field is a descendant found by
 * ID.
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

public final class TqItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout answer;

  @NonNull
  public final RelativeLayout diaHeader;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView question1;

  @NonNull
  public final RelativeLayout upper;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * The constructor is private and its only caller is bind, so every public field is non-null once
   * an instance exists.
   */
  private TqItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout answer,
      @NonNull RelativeLayout diaHeader, @NonNull ImageView imageView,
      @NonNull TextView question, @NonNull TextView question1, @NonNull RelativeLayout upper,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.answer = answer;
    this.diaHeader = diaHeader;
    this.imageView = imageView;
    this.question = question;
    this.question1 = question1;
    this.upper = upper;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout params fit that container while deferring attachment
    // to addView. attachToParent true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.tq_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before the search, so a break leaves it naming the view that was
    // absent.
    int id;
    missingId: {
      id = R.id.answer;
      RelativeLayout answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.dia_header;
      RelativeLayout diaHeader = rootView.findViewById(id);
      if (diaHeader == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      // question1 is bound to the view with ID question_, which is a separate view from question.
      // If either ID is renamed in the layout, this pairing must change with it.
      id = R.id.question_;
      TextView question1 = rootView.findViewById(id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.upper;
      RelativeLayout upper = rootView.findViewById(id);
      if (upper == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups have passed. A root that is not a
      // RelativeLayout therefore throws ClassCastException at this point, not before the search.
      return new TqItemLayoutBinding((RelativeLayout) rootView, answer, diaHeader, imageView,
          question, question1, upper, wrapper);
    }
    // Only reached by a break. The ID is converted to its resource name so the message says which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
