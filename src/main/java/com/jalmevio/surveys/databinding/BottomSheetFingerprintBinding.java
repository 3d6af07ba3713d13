/*
 * Gives typed access to the views of the fingerprint bottom-sheet layout, so callers read final
 * fields instead of looking each view up. Both inflate overloads end in bind, which resolves every
 * child id under the root, casts the root to RelativeLayout and hands all eight views to the
 * private constructor. A missing child aborts with an exception naming that id, so any binding
 * that is returned has every field set, and instances share no state.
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

public final class BottomSheetFingerprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView fingerprintSquare;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button openSettings;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView verify;

  private BottomSheetFingerprintBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull TextView desc, @NonNull ImageView fingerprintSquare,
      @NonNull RelativeLayout header, @NonNull Button openSettings, @NonNull TextView skip,
      @NonNull TextView verify) {
    this.rootView = rootView;
    this.close = close;
    this.desc = desc;
    this.fingerprintSquare = fingerprintSquare;
    this.header = header;
    this.openSettings = openSettings;
    this.skip = skip;
    this.verify = verify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater derive layout params for the root; attaching is left to
    // the addView below, which throws a NullPointerException when attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.bottom_sheet_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFingerprintBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.fingerprint_square;
      ImageView fingerprintSquare = rootView.findViewById(id);
      if (fingerprintSquare == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.open_settings;
      Button openSettings = rootView.findViewById(id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = rootView.findViewById(id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.verify;
      TextView verify = rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; another root type
      // fails with a ClassCastException only after all seven lookups succeed.
      return new BottomSheetFingerprintBinding((RelativeLayout) rootView, close, desc,
          fingerprintSquare, header, openSettings, skip, verify);
    }
    // Reached only by a break, with id still holding the lookup that came back null; if both skip
    // and verify were absent, the message names skip, the earlier check, as a package:id/skip
    // style resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
