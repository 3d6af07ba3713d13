/*
 * Binds the child views of the nq_coordinates_layout resource, which include two EditText fields
 * and two TextInputLayout views, to typed fields of one object. inflate creates the view tree and
 * passes its root to bind, and bind can also be used directly on a view that already holds this
 * layout. bind finds nine views in a fixed order, checks each one for null, and wraps the
 * navigation and navigation_new includes in their own binding classes. The first id that cannot be
 * found stops the process with an exception, so a partly filled instance is never returned.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

public final class NqCoordinatesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerProvided;

  @NonNull
  public final TextView answerProvidedLabel;

  /**
   * This field is typed as a ScrollView here, while the compound layout's field of the same name
   * is a LinearLayout, so code shared between the two bindings cannot treat them alike.
   */
  @NonNull
  public final ScrollView answerProvidedLayout;

  @NonNull
  public final EditText latitude;

  /**
   * Found by its own id from the root, independent of the latitude field, so both fields must
   * exist for bind to succeed.
   */
  @NonNull
  public final TextInputLayout latitudeTil;

  @NonNull
  public final EditText longitude;

  @NonNull
  public final TextInputLayout longitudeTil;

  @NonNull
  public final NavigationBinding navigation;

  /**
   * Holds the binding made from the navigation_new view by
   * LayoutSurveyBottomNavigationBinding.bind.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  private NqCoordinatesLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull EditText latitude,
      @NonNull TextInputLayout latitudeTil, @NonNull EditText longitude,
      @NonNull TextInputLayout longitudeTil, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.latitude = latitude;
    this.latitudeTil = latitudeTil;
    this.longitude = longitude;
    this.longitudeTil = longitudeTil;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
  }

  /**
   * Returns the RelativeLayout root given to bind; the fields all point into this tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Has no parent, so the inflated root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static NqCoordinatesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so parent only supplies layout params, and addView runs
   * only when attachToParent is true. In that case parent must not be null.
   */
  @NonNull
  public static NqCoordinatesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nq_coordinates_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqCoordinatesLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id first, so breaking out of this block leaves id equal to the missing
    // view's id. For example, if latitude is found but latitude_til is not, id is
    // R.id.latitude_til and the exception names id/latitude_til.
    missingId: {
      id = R.id.answer_provided;
      TextView answerProvided = rootView.findViewById(R.id.answer_provided);
      if (answerProvided == null) {
        break missingId;
      }

      id = R.id.answer_provided_label;
      TextView answerProvidedLabel = rootView.findViewById(R.id.answer_provided_label);
      if (answerProvidedLabel == null) {
        break missingId;
      }

      id = R.id.answer_provided_layout;
      ScrollView answerProvidedLayout = rootView.findViewById(R.id.answer_provided_layout);
      if (answerProvidedLayout == null) {
        break missingId;
      }

      id = R.id.latitude;
      EditText latitude = rootView.findViewById(R.id.latitude);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.latitude_til;
      TextInputLayout latitudeTil = rootView.findViewById(R.id.latitude_til);
      if (latitudeTil == null) {
        break missingId;
      }

      id = R.id.longitude;
      EditText longitude = rootView.findViewById(R.id.longitude);
      if (longitude == null) {
        break missingId;
      }

      id = R.id.longitude_til;
      TextInputLayout longitudeTil = rootView.findViewById(R.id.longitude_til);
      if (longitudeTil == null) {
        break missingId;
      }

      id = R.id.navigation;
      // The include is checked as a plain View before it is passed to NavigationBinding.bind, so a
      // missing include is reported by its own id.
      View navigation = rootView.findViewById(R.id.navigation);
      if (navigation == null) {
        break missingId;
      }
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(R.id.navigation_new);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      // The cast needs the layout root to be a RelativeLayout; any other class raises
      // ClassCastException even after every lookup has passed.
      return new NqCoordinatesLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, latitude, latitudeTil, longitude, longitudeTil,
          binding_navigation, binding_navigationNew);
    }
    // Converts the numeric id into its full resource name so that the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
