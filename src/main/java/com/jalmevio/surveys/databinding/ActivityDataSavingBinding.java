/*
 * Holds typed references to the root RelativeLayout of the activity_data_saving layout and nine of
 * its descendant views, so callers read fields instead of repeating lookups. Instances come only
 * from bind, which both inflate overloads reach after inflating the layout; the private
 * constructor just stores what bind found. bind either resolves every required view or throws, so
 * a returned object never has a null field, and getRoot returns the same root that bind received.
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

import me.itangqi.waveloadingview.WaveLoadingView;

public final class ActivityDataSavingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which can return it typed as RelativeLayout because
   * bind casts the root to that type.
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
  public final WaveLoadingView progressIndicator;

  @NonNull
  public final TextView textDownloadExtra;

  @NonNull
  public final TextView textDownloadInfo;

  @NonNull
  public final TextView textDownloadTitle;

  private ActivityDataSavingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull RelativeLayout downloadLoader,
      @NonNull RelativeLayout errorLayout, @NonNull TextView errorTextHeader,
      @NonNull TextView errorTextT, @NonNull WaveLoadingView progressIndicator,
      @NonNull TextView textDownloadExtra, @NonNull TextView textDownloadInfo,
      @NonNull TextView textDownloadTitle) {
    this.rootView = rootView;
    this.container = container;
    this.downloadLoader = downloadLoader;
    this.errorLayout = errorLayout;
    this.errorTextHeader = errorTextHeader;
    this.errorTextT = errorTextT;
    this.progressIndicator = progressIndicator;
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
  public static ActivityDataSavingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's own layout params from the XML are not applied
    // and nothing is attached; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's root rather than parent; a
    // non-null parent still supplies layout params. Attaching happens by hand below, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_data_saving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataSavingBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so after a break leaves the labelled block it still holds
    // the id whose view was not found, which the code after the block turns into a name.
    int id;
    // Lookups run in this fixed order and the first absent view ends the search; if both container
    // and error_layout were absent, only container would be reported.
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

      id = R.id.progress_indicator;
      WaveLoadingView progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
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

      // Reached only when all nine lookups succeeded; the cast assumes the layout's root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityDataSavingBinding((RelativeLayout) rootView, container, downloadLoader,
          errorLayout, errorTextHeader, errorTextT, progressIndicator, textDownloadExtra,
          textDownloadInfo, textDownloadTitle);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view
    // instead of a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
