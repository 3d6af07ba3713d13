/*
 * Binds the scan_fingerprint_dialog layout, giving callers typed references to its cancel and
 * fingerprint_square images and its desc and verify texts. The inflate overloads create the tree
 * and feed the root to bind; bind checks four children in declaration order and throws on the
 * first missing one, so a returned binding always has every field set.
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

public final class ScanFingerprintDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView fingerprintSquare;

  @NonNull
  public final TextView verify;

  private ScanFingerprintDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView desc, @NonNull ImageView fingerprintSquare, @NonNull TextView verify) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.desc = desc;
    this.fingerprintSquare = fingerprintSquare;
    this.verify = verify;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanFingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching is done separately so the inflater
    // returns the dialog root. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.scan_fingerprint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanFingerprintDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on break it holds the first absent ID; for example,
    // with cancel and desc present but fingerprint_square absent, the exception names
    // fingerprint_square.
    missingId: {
      id = R.id.cancel;
      ImageView cancel = rootView.findViewById(id);
      if (cancel == null) {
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

      id = R.id.verify;
      TextView verify = rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      return new ScanFingerprintDialogBinding((RelativeLayout) rootView, cancel, desc,
          fingerprintSquare, verify);
    }
    // Reached only through a break, never after the return inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
