/*
 * Ties the views of the item_response_progress layout to typed fields so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and passes its root to
 * bind, which finds each child by id and fails on the first one absent. The holder is built only
 * after all four lookups succeed, so a returned instance never has a null field. getRoot hands
 * back the RelativeLayout that every field sits under.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ItemResponseProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView statusIndicator;

  @NonNull
  public final TextView surveyTitle;

  private ItemResponseProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView status, @NonNull ImageView statusIndicator,
      @NonNull TextView surveyTitle) {
    this.rootView = rootView;
    this.content = content;
    this.status = status;
    this.statusIndicator = statusIndicator;
    this.surveyTitle = surveyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResponseProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes and leaves the view
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResponseProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters, and attaching is done
    // by hand below. A caller passing true must also pass a parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_response_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResponseProgressBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break out of this block leaves the failing id
    // for the error message below.
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(R.id.status);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_indicator;
      ImageView statusIndicator = rootView.findViewById(R.id.status_indicator);
      if (statusIndicator == null) {
        break missingId;
      }

      id = R.id.survey_title;
      TextView surveyTitle = rootView.findViewById(R.id.survey_title);
      if (surveyTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemResponseProgressBinding((RelativeLayout) rootView, content, status,
          statusIndicator, surveyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
