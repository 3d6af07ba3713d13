/*
 * Holds typed references to the views of the dialog_response_status_info layout: a RelativeLayout
 * root with a close Button, message and title texts and a status image. inflate builds the tree
 * and passes it to bind, which finds each child by id and builds the object only when all of them
 * are present.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogResponseStatusInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView message;

  /**
   * parent is the root itself, not a separate child, so it and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ImageView statusImg;

  @NonNull
  public final TextView title;

  private DialogResponseStatusInfoBinding(@NonNull RelativeLayout rootView, @NonNull Button close,
      @NonNull TextView message, @NonNull RelativeLayout parent, @NonNull ImageView statusImg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.message = message;
    this.parent = parent;
    this.statusImg = statusImg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResponseStatusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Not attaching inside the inflater makes it return the layout's own root, which bind expects.
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static DialogResponseStatusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_response_status_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResponseStatusInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // No lookup and no id check are needed here, because the root was passed in as non-null.
      // Only the cast can fail, if the root is not a RelativeLayout.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.status_img;
      ImageView statusImg = rootView.findViewById(id);
      if (statusImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogResponseStatusInfoBinding((RelativeLayout) rootView, close, message, parent,
          statusImg, title);
    }
    // id holds the id that failed, so the message names the first one missing, in the order close,
    // message, status_img, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
