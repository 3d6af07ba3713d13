/*
 * Binds the call transaction dialog layout, exposing two ImageViews and a SmoothProgressBar from
 * the castorflex library under a RelativeLayout root. Callers either inflate it, which delegates
 * to bind, or bind an existing tree; bind fetches each id in turn and constructs the holder only
 * when all three are present. The fields are final and set once in the private constructor.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public final class CallTransactionDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView local;

  @NonNull
  public final ImageView phone;

  @NonNull
  public final SmoothProgressBar smoothProgressBar;

  private CallTransactionDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView local, @NonNull ImageView phone,
      @NonNull SmoothProgressBar smoothProgressBar) {
    this.rootView = rootView;
    this.local = local;
    this.phone = phone;
    this.smoothProgressBar = smoothProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallTransactionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallTransactionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView rather than by the inflater, so the root
    // is added at the end of parent's children; passing true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.call_transaction_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallTransactionDialogLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.local;
      ImageView local = rootView.findViewById(id);
      if (local == null) {
        break missingId;
      }

      id = R.id.phone;
      ImageView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.smooth_progress_bar;
      // The lookup result is assigned straight to the library type, so a view with this id that is
      // not a SmoothProgressBar fails with a ClassCastException rather than the missing-view
      // message.
      SmoothProgressBar smoothProgressBar = rootView.findViewById(id);
      if (smoothProgressBar == null) {
        break missingId;
      }

      return new CallTransactionDialogLayoutBinding((RelativeLayout) rootView, local, phone,
          smoothProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
