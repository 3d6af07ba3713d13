/*
 * Binds the activity_download_progress layout: a root RelativeLayout plus ten descendant views,
 * among them a Button and a WaveLoadingView, stored in public final fields. Callers obtain an
 * instance through inflate, which inflates the layout and optionally adds it to a parent before
 * calling bind, or call bind directly on a view tree that is already inflated. bind looks up each
 * view by id and throws NullPointerException naming the first id it cannot find, so every field of
 * a returned instance is set.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import me.itangqi.waveloadingview.WaveLoadingView;

public final class ActivityDownloadProgressBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout because bind casts the passed root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout downloadLoader;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorTextHeader;

  @NonNull
  public final TextView errorTextT;

  @NonNull
  public final Button retryBtn;

  @NonNull
  public final TextView textDownloadExtra;

  @NonNull
  public final TextView textDownloadInfo;

  @NonNull
  public final TextView textDownloadTitle;

  @NonNull
  public final WaveLoadingView waveLoadingView;

  private ActivityDownloadProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout downloadLoader,
      @NonNull RelativeLayout errorLayout, @NonNull TextView errorTextHeader,
      @NonNull TextView errorTextT, @NonNull Button retryBtn, @NonNull TextView textDownloadExtra,
      @NonNull TextView textDownloadInfo, @NonNull TextView textDownloadTitle,
      @NonNull WaveLoadingView waveLoadingView) {
    this.rootView = rootView;
    this.container = container;
    this.downloadLoader = downloadLoader;
    this.errorLayout = errorLayout;
    this.errorTextHeader = errorTextHeader;
    this.errorTextT = errorTextT;
    this.retryBtn = retryBtn;
    this.textDownloadExtra = textDownloadExtra;
    this.textDownloadInfo = textDownloadInfo;
    this.textDownloadTitle = textDownloadTitle;
    this.waveLoadingView = waveLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root's XML layout params are not applied and the view
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root itself, which bind
    // needs; parent, if given, only supplies layout params here. When attachToParent is true the
    // root is added explicitly, and a null parent then fails with NullPointerException.
    View root = inflater.inflate(R.layout.activity_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadProgressBinding bind(@NonNull View rootView) {
    // Tracks which id is being looked up so the error path after the labelled block can report it.
    int id;
    // Any null lookup breaks straight out of this block, skipping the constructor call; checks go
    // in field order, so the reported id is the first absent one, e.g. retry_btn before
    // waveLoadingView if both are absent.
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.download_loader;
      RelativeLayout downloadLoader = rootView.findViewById(id);
      if (downloadLoader == null) {
        break missingId;
      }

      id = R.id.error_layout;
      RelativeLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text_header;
      TextView errorTextHeader = rootView.findViewById(id);
      if (errorTextHeader == null) {
        break missingId;
      }

      id = R.id.error_text_t;
      TextView errorTextT = rootView.findViewById(id);
      if (errorTextT == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      Button retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.text_download_extra;
      TextView textDownloadExtra = rootView.findViewById(id);
      if (textDownloadExtra == null) {
        break missingId;
      }

      id = R.id.text_download_info;
      TextView textDownloadInfo = rootView.findViewById(id);
      if (textDownloadInfo == null) {
        break missingId;
      }

      id = R.id.text_download_title;
      TextView textDownloadTitle = rootView.findViewById(id);
      if (textDownloadTitle == null) {
        break missingId;
      }

      id = R.id.waveLoadingView;
      WaveLoadingView waveLoadingView = rootView.findViewById(id);
      if (waveLoadingView == null) {
        break missingId;
      }

      // All ten views were found; the cast throws ClassCastException if the inflated root is not a
      // RelativeLayout.
      return new ActivityDownloadProgressBinding((RelativeLayout) rootView, container,
          downloadLoader, errorLayout, errorTextHeader, errorTextT, retryBtn, textDownloadExtra,
          textDownloadInfo, textDownloadTitle, waveLoadingView);
    }
    // Converts the failing integer id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
