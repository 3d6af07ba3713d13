/*
 * Wraps the inflated response_item_layout row so callers reach its date and title text views as
 * typed fields. inflate builds the view tree and passes its root to bind, which finds each child
 * by ID and throws on the first one absent.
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

public final class ResponseItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout relativeLayoutResponse;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewTitle;

  private ResponseItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout relativeLayoutResponse, @NonNull TextView textViewDate,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.relativeLayoutResponse = relativeLayoutResponse;
    this.textViewDate = textViewDate;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params but returns the layout root,
    // which bind needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.response_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseItemLayoutBinding bind(@NonNull View rootView) {
    RelativeLayout relativeLayoutResponse = (RelativeLayout) rootView;

    int id;
    // A failed lookup breaks here with id still naming that view, so if the date exists but the
    // title does not, the message reports text_view_title.
    missingId: {
      id = R.id.text_view_date;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ResponseItemLayoutBinding((RelativeLayout) rootView, relativeLayoutResponse,
          textViewDate, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
