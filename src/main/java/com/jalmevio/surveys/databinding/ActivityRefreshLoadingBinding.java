/*
 * Wraps the inflated refresh/loading layout in an object whose public fields hold its eleven named
 * child views, so callers reach them without their own lookups. Either inflate overload builds the
 * view tree from R.layout.activity_refresh_loading and then passes it to bind. bind resolves every
 * child by id in a fixed order and throws on the first one that is absent. The instance never
 * changes once built, and getRoot hands back the RelativeLayout that bind received, which a caller
 * sets as content or adds to a parent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityRefreshLoadingBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, as the ViewBinding contract requires; it is
   * the same object as the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView discard;

  @NonNull
  public final RelativeLayout downloadLoader;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorTextHeader;

  @NonNull
  public final TextView errorTextT;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final TextView textDownloadExtra;

  @NonNull
  public final TextView textDownloadInfo;

  @NonNull
  public final TextView textDownloadTitle;

  /**
   * Private, so an instance can only come from bind, which has already checked that each argument
   * was found under rootView and is non-null.
   */
  private ActivityRefreshLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView discard,
      @NonNull RelativeLayout downloadLoader, @NonNull RelativeLayout errorLayout,
      @NonNull TextView errorTextHeader, @NonNull TextView errorTextT,
      @NonNull ProgressBar progressIndicator, @NonNull Button retryBtn,
      @NonNull TextView textDownloadExtra, @NonNull TextView textDownloadInfo,
      @NonNull TextView textDownloadTitle) {
    this.rootView = rootView;
    this.container = container;
    this.discard = discard;
    this.downloadLoader = downloadLoader;
    this.errorLayout = errorLayout;
    this.errorTextHeader = errorTextHeader;
    this.errorTextT = errorTextT;
    this.progressIndicator = progressIndicator;
    this.retryBtn = retryBtn;
    this.textDownloadExtra = textDownloadExtra;
    this.textDownloadInfo = textDownloadInfo;
    this.textDownloadTitle = textDownloadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefreshLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefreshLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false even when attaching, because with true LayoutInflater returns
    // the parent instead of the inflated root, and bind would then search and cast the wrong view;
    // passing parent still lets the inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_refresh_loading, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefreshLoadingBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a lookup fails and control breaks out, it holds
    // exactly the id that was not found.
    int id;
    // A break from this labeled block skips the successful return and lands on the error path
    // below; the return is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.container;
      // findViewById matches rootView itself or any descendant; because the lookups run in this
      // fixed order, when several ids are absent the first one in the sequence is the one
      // reported.
      RelativeLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      id = R.id.discard;
      TextView discard = rootView.findViewById(R.id.discard);
      if (discard == null) {
        break missingId;
      }

      id = R.id.download_loader;
      RelativeLayout downloadLoader = rootView.findViewById(R.id.download_loader);
      if (downloadLoader == null) {
        break missingId;
      }

      id = R.id.error_layout;
      RelativeLayout errorLayout = rootView.findViewById(R.id.error_layout);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text_header;
      TextView errorTextHeader = rootView.findViewById(R.id.error_text_header);
      if (errorTextHeader == null) {
        break missingId;
      }

      id = R.id.error_text_t;
      TextView errorTextT = rootView.findViewById(R.id.error_text_t);
      if (errorTextT == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      ProgressBar progressIndicator = rootView.findViewById(R.id.progress_indicator);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      Button retryBtn = rootView.findViewById(R.id.retry_btn);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.text_download_extra;
      TextView textDownloadExtra = rootView.findViewById(R.id.text_download_extra);
      if (textDownloadExtra == null) {
        break missingId;
      }

      id = R.id.text_download_info;
      TextView textDownloadInfo = rootView.findViewById(R.id.text_download_info);
      if (textDownloadInfo == null) {
        break missingId;
      }

      id = R.id.text_download_title;
      TextView textDownloadTitle = rootView.findViewById(R.id.text_download_title);
      if (textDownloadTitle == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other view type
      // raises ClassCastException here, after all lookups have succeeded.
      return new ActivityRefreshLoadingBinding((RelativeLayout) rootView, container, discard,
          downloadLoader, errorLayout, errorTextHeader, errorTextT, progressIndicator, retryBtn,
          textDownloadExtra, textDownloadInfo, textDownloadTitle);
    }
    // Turns the numeric id into its package:type/entry resource name; for example, if only discard
    // is missing, id equals R.id.discard and the message ends with id/discard.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
