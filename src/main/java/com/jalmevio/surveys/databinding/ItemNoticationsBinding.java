/*
 * Binds a notification list item, rooted in a RelativeLayout, to typed fields for its content
 * container, title, gist text, indicator image and a RelativeTimeTextView for the time. bind
 * checks five children in order and throws a NullPointerException with the first missing view's
 * resource name. Both inflate overloads delegate to bind after inflation, so every binding holds
 * only non-null views.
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

import com.github.curioustechizen.ago.RelativeTimeTextView;
import com.jalmevio.surveys.R;

public final class ItemNoticationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView notificationGist;

  @NonNull
  public final ImageView notificationIndicator;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final RelativeTimeTextView timeAgo;

  private ItemNoticationsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull TextView notificationGist, @NonNull ImageView notificationIndicator,
      @NonNull TextView notificationTitle, @NonNull RelativeTimeTextView timeAgo) {
    this.rootView = rootView;
    this.content = content;
    this.notificationGist = notificationGist;
    this.notificationIndicator = notificationIndicator;
    this.notificationTitle = notificationTitle;
    this.timeAgo = timeAgo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is added below only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_notications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticationsBinding bind(@NonNull View rootView) {
    // Setting id before each lookup means the shared error path always names the view whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.notification_gist;
      TextView notificationGist = rootView.findViewById(id);
      if (notificationGist == null) {
        break missingId;
      }

      id = R.id.notification_indicator;
      ImageView notificationIndicator = rootView.findViewById(id);
      if (notificationIndicator == null) {
        break missingId;
      }

      id = R.id.notification_title;
      TextView notificationTitle = rootView.findViewById(id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.time_ago;
      // findViewById infers its return type from the assignment, so a view with this ID that is
      // not a RelativeTimeTextView throws a ClassCastException here rather than reaching the null
      // check.
      RelativeTimeTextView timeAgo = rootView.findViewById(id);
      if (timeAgo == null) {
        break missingId;
      }

      return new ItemNoticationsBinding((RelativeLayout) rootView, content, notificationGist,
          notificationIndicator, notificationTitle, timeAgo);
    }
    // Resolving the ID to its resource name makes the message readable, ending for example in
    // id/notification_indicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
