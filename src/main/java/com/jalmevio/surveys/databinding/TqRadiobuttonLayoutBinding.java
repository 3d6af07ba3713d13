/*
 * Binds R.layout.tq_radiobutton_layout, exposing the root (also as childContainer), a TextView
 * under empty_txt and the RadioGroup under radioGroup. Both inflate overloads funnel into bind.
 * bind returns an instance only when both views are found, and otherwise throws a
 * NullPointerException naming the first missing ID.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqRadiobuttonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * The constructor is private, so the only source of instances is bind, after both views have
   * been found.
   */
  private TqRadiobuttonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull TextView emptyTxt,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.emptyTxt = emptyTxt;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqRadiobuttonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqRadiobuttonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets addView below do the attachment. That call
    // requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tq_radiobutton_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqRadiobuttonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as childContainer. A root that is not a RelativeLayout throws
      // ClassCastException before any search.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      // This lookup is reached only if empty_txt was found. A layout lacking both views therefore
      // reports empty_txt, not radioGroup.
      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      return new TqRadiobuttonLayoutBinding((RelativeLayout) rootView, childContainer, emptyTxt,
          radioGroup);
    }
    // On failure, id names the last lookup attempted, and getResourceName renders it for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
