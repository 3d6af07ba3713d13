/*
 * Binds the dialog_nfc_scan layout: a header with title and close icon, an NFC image, a progress
 * bar and two text views for the screen and the status message. The inflate methods create the
 * view tree and feed its root to bind. bind searches the root and its descendants for each of the
 * seven IDs in turn and fails on the first one it cannot find. A returned binding holds every view
 * non-null, so callers can update the progress bar and status text without checks.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogNfcScanBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the public fields, it is not looked up, because it is the view
   * passed into bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView nfcImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView screen;

  @NonNull
  public final TextView statusMessage;

  @NonNull
  public final TextView title;

  private DialogNfcScanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull RelativeLayout header, @NonNull ImageView nfcImage,
      @NonNull ProgressBar progressBar, @NonNull TextView screen,
      @NonNull TextView statusMessage, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.header = header;
    this.nfcImage = nfcImage;
    this.progressBar = progressBar;
    this.screen = screen;
    this.statusMessage = statusMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNfcScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params, which is typical when the view is
    // handed to a dialog afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNfcScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater. The attach step below uses addView, so
    // attachToParent set to true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_nfc_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNfcScanBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The code after this block runs only when a break leaves it, which happens only when a
    // findViewById call returns null.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nfc_image;
      ImageView nfcImage = rootView.findViewById(id);
      if (nfcImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The null check catches only an absent view. A view with this ID of another type ends in
      // ClassCastException instead.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.status_message;
      TextView statusMessage = rootView.findViewById(id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all seven
      // lookups have passed.
      return new DialogNfcScanBinding((RelativeLayout) rootView, close, header, nfcImage,
          progressBar, screen, statusMessage, title);
    }
    // With progress_bar missing, for example, the message ends in
    // com.jalmevio.surveys:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
