/*
 * Binds a list item layout that has a RelativeLayout root and four child views: a date, a survey
 * title, a certification image and a wrapper layout. The inflate overloads inflate the layout and
 * call bind. bind resolves the four views by ID in order and either returns a binding holding all
 * of them or throws a NullPointerException naming the first ID it could not find.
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

/**
 * A view binding class for the layout file R.layout.already_taken_cert_item.
 * It contains direct references to all the involved Views inside the layout file and exposes them giving better access to each one individually.
 */
public final class AlreadyTakenCertItemBinding implements ViewBinding {
  /**
   * Root view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateTaken;

  @NonNull
  public final ImageView farmerCertified;

  @NonNull
  public final RelativeLayout mainWrapper;

  @NonNull
  public final TextView surveyTitle;

  /**
   * Private, so every instance comes from bind with all four views already resolved and non-null.
   */
  private AlreadyTakenCertItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateTaken, @NonNull ImageView farmerCertified,
      @NonNull RelativeLayout mainWrapper, @NonNull TextView surveyTitle) {
    this.rootView = rootView;
    this.dateTaken = dateTaken;
    this.farmerCertified = farmerCertified;
    this.mainWrapper = mainWrapper;
    this.surveyTitle = surveyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlreadyTakenCertItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   * Inflation always uses attachToRoot false, so the result is the item's own root.
   */
  @NonNull
  public static AlreadyTakenCertItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.already_taken_cert_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * mainWrapper is resolved by findViewById, which also checks rootView itself. It is the same
   * object as the root only if the root carries the main_wrapper ID.
   */
  @NonNull
  public static AlreadyTakenCertItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path can name the one that failed.
    int id;
    missingId: {
      id = R.id.date_taken;
      TextView dateTaken = rootView.findViewById(id);
      if (dateTaken == null) {
        break missingId;
      }

      id = R.id.farmer_certified;
      ImageView farmerCertified = rootView.findViewById(id);
      if (farmerCertified == null) {
        break missingId;
      }

      id = R.id.main_wrapper;
      RelativeLayout mainWrapper = rootView.findViewById(id);
      if (mainWrapper == null) {
        break missingId;
      }

      id = R.id.survey_title;
      TextView surveyTitle = rootView.findViewById(id);
      if (surveyTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has succeeded.
      return new AlreadyTakenCertItemBinding((RelativeLayout) rootView, dateTaken, farmerCertified,
          mainWrapper, surveyTitle);
    }
    // For example, "com.jalmevio.surveys:id/farmer_certified" when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
