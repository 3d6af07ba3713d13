/*
 * Binds the question_menu_item layout, a RelativeLayout with a date TextView, a title TextView and
 * a delete ImageView. Trees from inflate or from the caller go through bind. bind looks for the
 * three views in the order date, delete, title and throws for the first one absent. Otherwise the
 * private constructor keeps all three in final fields.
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

public final class QuestionMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView title;

  private QuestionMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull ImageView delete, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.delete = delete;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.question_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionMenuItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the view that failed; if both date and
    // title are absent, only date is reported.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast is needed because getRoot returns RelativeLayout; a root of any other type throws
      // ClassCastException.
      return new QuestionMenuItemBinding((RelativeLayout) rootView, date, delete, title);
    }
    // getResourceName gives the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
