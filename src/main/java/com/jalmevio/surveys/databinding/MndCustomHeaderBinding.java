/*
 * Binds the three views of mnd_custom_header, which has a FrameLayout root, to typed, non-null
 * fields. inflate builds the tree and calls bind. bind checks logo, name and organisation in that
 * order and throws a NullPointerException naming the first one that is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class MndCustomHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView organisation;

  private MndCustomHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView logo,
      @NonNull TextView name, @NonNull TextView organisation) {
    this.rootView = rootView;
    this.logo = logo;
    this.name = name;
    this.organisation = organisation;
  }

  /**
   * Returns the root typed as FrameLayout, matching the cast that bind applies.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MndCustomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root. Attaching happens only through addView, so a true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static MndCustomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mnd_custom_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MndCustomHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails, the exception below reports that
    // lookup's ID. If both name and organisation are missing, only name is reported.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = (ImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.organisation;
      TextView organisation = (TextView) rootView.findViewById(id);
      if (organisation == null) {
        break missingId;
      }

      // Casts the root to FrameLayout. A root of another class throws ClassCastException here.
      return new MndCustomHeaderBinding((FrameLayout) rootView, logo, name, organisation);
    }
    // getResourceName turns the int ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
