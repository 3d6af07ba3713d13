/*
 * Binds the dropdown question layout R.layout.tq_spinner_layout. It exposes the root (also as
 * childContainer), a TextView under empty_txt and a Spinner. bind checks empty_txt and then
 * spinner, and throws a NullPointerException naming whichever is first absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final Spinner spinner;

  /**
   * The constructor is private, so instances exist only after bind has found both views.
   */
  private TqSpinnerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull TextView emptyTxt,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.emptyTxt = emptyTxt;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params; the addView below attaches it, and that call
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.tq_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqSpinnerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is reused as childContainer, and the cast requires it to be a RelativeLayout
      // before any lookup runs.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      // Example: empty_txt is present but spinner is not. id remains R.id.spinner and the message
      // ends in id/spinner.
      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      return new TqSpinnerLayoutBinding((RelativeLayout) rootView, childContainer, emptyTxt,
          spinner);
    }
    // This point is reached only after a break; id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
