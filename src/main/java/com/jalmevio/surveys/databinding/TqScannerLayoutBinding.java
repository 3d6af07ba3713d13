/*
 * Binds the scanner question layout R.layout.tq_scanner_layout. It holds a RelativeLayout root,
 * two further RelativeLayouts, a TextView, a FloatingActionMenu and three FloatingActionButtons
 * from the com.github.clans.fab library. bind finds the seven IDs in a fixed order and constructs
 * the object only once every one is present. The first missing ID is reported in a
 * NullPointerException. No field besides rootView refers to the root.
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

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalmevio.surveys.R;

public final class TqScannerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout anchor;

  @NonNull
  public final FloatingActionButton bScan;

  @NonNull
  public final FloatingActionButton barCode;

  @NonNull
  public final TextView ettextBoxAnswer;

  @NonNull
  public final FloatingActionMenu fam;

  @NonNull
  public final FloatingActionButton qrCode;

  @NonNull
  public final RelativeLayout whiteBackground;

  /**
   * The constructor is private; bind calls it only after all seven lookups have returned non-null
   * views.
   */
  private TqScannerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout anchor, @NonNull FloatingActionButton bScan,
      @NonNull FloatingActionButton barCode, @NonNull TextView ettextBoxAnswer,
      @NonNull FloatingActionMenu fam, @NonNull FloatingActionButton qrCode,
      @NonNull RelativeLayout whiteBackground) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.bScan = bScan;
    this.barCode = barCode;
    this.ettextBoxAnswer = ettextBoxAnswer;
    this.fam = fam;
    this.qrCode = qrCode;
    this.whiteBackground = whiteBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqScannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached; the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqScannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The addView below performs attachment and fails
    // with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.tq_scanner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqScannerLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each search, so after a break it identifies exactly which view was
    // absent.
    int id;
    missingId: {
      id = R.id.anchor;
      RelativeLayout anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.bScan;
      FloatingActionButton bScan = rootView.findViewById(id);
      if (bScan == null) {
        break missingId;
      }

      // Example: anchor and bScan are found but bar_code is not. id stays R.id.bar_code, the
      // message ends in id/bar_code, and the four later IDs are never searched.
      id = R.id.bar_code;
      FloatingActionButton barCode = rootView.findViewById(id);
      if (barCode == null) {
        break missingId;
      }

      id = R.id.ettextBoxAnswer;
      TextView ettextBoxAnswer = rootView.findViewById(id);
      if (ettextBoxAnswer == null) {
        break missingId;
      }

      id = R.id.fam;
      // The assignment casts the generic result to FloatingActionMenu. A view of another class
      // under ID fam throws ClassCastException instead of reaching the null check.
      FloatingActionMenu fam = rootView.findViewById(id);
      if (fam == null) {
        break missingId;
      }

      id = R.id.qr_code;
      FloatingActionButton qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.white_background;
      RelativeLayout whiteBackground = rootView.findViewById(id);
      if (whiteBackground == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child lookup has succeeded.
      return new TqScannerLayoutBinding((RelativeLayout) rootView, anchor, bScan, barCode,
          ettextBoxAnswer, fam, qrCode, whiteBackground);
    }
    // Reached only through a break. The message carries the resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
