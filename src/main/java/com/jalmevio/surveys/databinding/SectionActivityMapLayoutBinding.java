/*
 * Binds section_activity_map_layout, giving typed access to its top and bottom containers, a
 * content FrameLayout, the toolbar and six text views including view_with_list and view_with_map.
 * inflate builds the tree and hands the root to bind, which resolves the ten children by ID in a
 * fixed order and throws on the first one missing, so a constructed binding never holds a null
 * field.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionActivityMapLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final TextView done;

  /**
   * A FrameLayout found by ID new_content_frame; the binding only exposes it and adds nothing to
   * it.
   */
  @NonNull
  public final FrameLayout newContentFrame;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView screenSize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView viewWithList;

  @NonNull
  public final TextView viewWithMap;

  private SectionActivityMapLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottom, @NonNull TextView done,
      @NonNull FrameLayout newContentFrame, @NonNull TextView question,
      @NonNull TextView questionNumber, @NonNull TextView screenSize, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout top, @NonNull TextView viewWithList, @NonNull TextView viewWithMap) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.done = done;
    this.newContentFrame = newContentFrame;
    this.question = question;
    this.questionNumber = questionNumber;
    this.screenSize = screenSize;
    this.toolbar = toolbar;
    this.top = top;
    this.viewWithList = viewWithList;
    this.viewWithMap = viewWithMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActivityMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionActivityMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the returned view is this layout's root; addView runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.section_activity_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionActivityMapLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups, one exit: any null result breaks out of the labeled block, skipping the
    // constructor, with id left on the ID that failed.
    missingId: {
      id = R.id.bottom;
      RelativeLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      // Example: if bottom and done exist but new_content_frame does not, control leaves here and
      // the remaining seven IDs are never searched.
      id = R.id.new_content_frame;
      FrameLayout newContentFrame = rootView.findViewById(id);
      if (newContentFrame == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.screen_size;
      TextView screenSize = rootView.findViewById(id);
      if (screenSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.view_with_list;
      TextView viewWithList = rootView.findViewById(id);
      if (viewWithList == null) {
        break missingId;
      }

      id = R.id.view_with_map;
      TextView viewWithMap = rootView.findViewById(id);
      if (viewWithMap == null) {
        break missingId;
      }

      // Every found view is non-null at this point; only the cast of the root to RelativeLayout
      // can still fail, with ClassCastException.
      return new SectionActivityMapLayoutBinding((RelativeLayout) rootView, bottom, done,
          newContentFrame, question, questionNumber, screenSize, toolbar, top, viewWithList,
          viewWithMap);
    }
    // getResourceName turns the numeric id into its full resource name, so the message reads like
    // package:id/view_with_map rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
