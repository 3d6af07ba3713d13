/*
 * Binds the organisation_back layout and exposes only its RelativeLayout root. inflate creates the
 * tree detached and optionally adds it to parent, and bind wraps the root without searching for
 * any child.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class OrganisationBackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private OrganisationBackBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganisationBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrganisationBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.organisation_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganisationBackBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView. A non-null root of any
    // type other than RelativeLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OrganisationBackBinding((RelativeLayout) rootView);
  }
}
