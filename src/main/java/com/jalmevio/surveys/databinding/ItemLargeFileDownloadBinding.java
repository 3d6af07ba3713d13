/*
 * Binds the large file download item, rooted in a ConstraintLayout, to typed fields for its action
 * button, progress bar and the title, status, progress, remaining and speed texts. bind looks up
 * all seven children in order and throws a NullPointerException with the resource name of the
 * first missing one. Both inflate overloads inflate the layout and delegate to bind, so every
 * instance holds only non-null views.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ItemLargeFileDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView downloadSpeedTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView remainingTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView titleTextView;

  private ItemLargeFileDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull TextView downloadSpeedTextView,
      @NonNull ProgressBar progressBar, @NonNull TextView progressTextView,
      @NonNull TextView remainingTextView, @NonNull TextView statusTextView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.downloadSpeedTextView = downloadSpeedTextView;
    this.progressBar = progressBar;
    this.progressTextView = progressTextView;
    this.remainingTextView = remainingTextView;
    this.statusTextView = statusTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLargeFileDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root receives no container layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLargeFileDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only provides layout parameters, and
    // attaching with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.item_large_file_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLargeFileDownloadBinding bind(@NonNull View rootView) {
    // Because id is set before each lookup, a break leaves it on the failed ID; if status_TextView
    // is absent the message names status_TextView even though earlier views were found.
    int id;
    missingId: {
      id = R.id.actionButton;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.downloadSpeedTextView;
      TextView downloadSpeedTextView = rootView.findViewById(id);
      if (downloadSpeedTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The resource IDs here mix camelCase and underscore forms, while the field names do not
      // always match them; the lookup must use the ID exactly as declared in the layout.
      id = R.id.progress_TextView;
      TextView progressTextView = rootView.findViewById(id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.remaining_TextView;
      TextView remainingTextView = rootView.findViewById(id);
      if (remainingTextView == null) {
        break missingId;
      }

      id = R.id.status_TextView;
      TextView statusTextView = rootView.findViewById(id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws a ClassCastException
      // after all lookups succeed.
      return new ItemLargeFileDownloadBinding((ConstraintLayout) rootView, actionButton,
          downloadSpeedTextView, progressBar, progressTextView, remainingTextView, statusTextView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
