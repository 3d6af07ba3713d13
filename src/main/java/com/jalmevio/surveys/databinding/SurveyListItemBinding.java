/*
 * Holds the views of one survey list row: two text views, two images, an inner wrapper layout and
 * the root itself exposed a second time as relativeLayoutResponse. inflate builds the row from its
 * layout resource, optionally attaching it to a given parent. bind looks up five ids in order and
 * throws NullPointerException naming the first one that is absent.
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

public final class SurveyListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView options;

  @NonNull
  public final ImageView pin;

  /**
   * The same object as the row's root; bind assigns it without any lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayoutResponse;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout wrapper;

  private SurveyListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView options, @NonNull ImageView pin,
      @NonNull RelativeLayout relativeLayoutResponse, @NonNull TextView title,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.content = content;
    this.options = options;
    this.pin = pin;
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
  public static SurveyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the list as parent with attachToParent false gives the row layout parameters from
    // that parent without adding it to that parent.
    View root = inflater.inflate(R.layout.survey_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.options;
      ImageView options = rootView.findViewById(id);
      if (options == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = rootView.findViewById(id);
      if (pin == null) {
        break missingId;
      }

      // The cast runs before the title lookup, so a row whose root is not a RelativeLayout throws
      // ClassCastException here rather than reporting a missing id.
      RelativeLayout relativeLayoutResponse = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      return new SurveyListItemBinding((RelativeLayout) rootView, content, options, pin,
          relativeLayoutResponse, title, wrapper);
    }
    // When pin is absent but content and options exist, id holds R.id.pin at this point and the
    // message ends in :id/pin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
