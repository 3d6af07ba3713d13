/*
 * Binds layout_survey_list_header, exposing two TextViews, an inner wrapper RelativeLayout, and
 * relativeLayoutResponse, which is the root itself. bind checks content, title and wrapper by id
 * in that order and throws naming the first one absent. The root needs no lookup because it is the
 * view passed in.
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

public final class LayoutSurveyListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * Refers to the same RelativeLayout as rootView and getRoot, not a separate child.
   */
  @NonNull
  public final RelativeLayout relativeLayoutResponse;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout wrapper;

  private LayoutSurveyListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView content, @NonNull RelativeLayout relativeLayoutResponse,
      @NonNull TextView title, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.content = content;
    this.relativeLayoutResponse = relativeLayoutResponse;
    this.title = title;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSurveyListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSurveyListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_survey_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSurveyListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so this step sets no id and cannot break out. A
      // failure after it reports title or wrapper.
      RelativeLayout relativeLayoutResponse = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = rootView.findViewById(R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }

      return new LayoutSurveyListHeaderBinding((RelativeLayout) rootView, content,
          relativeLayoutResponse, title, wrapper);
    }
    // id holds the lookup that returned null, and getResourceName gives its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
