/*
 * Binds the views of the nq_time_layout resource: an answer text with its label and scroll area, a
 * set_time button with a time edit field, a top container and two nested navigation bindings.
 * inflate produces the root, and bind resolves each required ID in a fixed order. bind returns an
 * instance that cannot change, or throws a NullPointerException naming the first view it did not
 * find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerProvided;

  @NonNull
  public final TextView answerProvidedLabel;

  @NonNull
  public final ScrollView answerProvidedLayout;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final Button setTime;

  @NonNull
  public final EditText time;

  @NonNull
  public final RelativeLayout top;

  /**
   * Stores the nine references as given. The two navigation arguments are binding objects, not
   * views.
   */
  private NqTimeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView answerProvided,
      @NonNull TextView answerProvidedLabel, @NonNull ScrollView answerProvidedLayout,
      @NonNull NavigationBinding navigation, @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull Button setTime, @NonNull EditText time, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.setTime = setTime;
    this.time = time;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored RelativeLayout root, the same view that bind received.
    return rootView;
  }

  @NonNull
  public static NqTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only then added, so inflate returns this layout's root
    // rather than parent, and bind searches the correct tree.
    View root = inflater.inflate(R.layout.nq_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqTimeLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. After a break, the code below the block uses it to
    // say which view was missing.
    int id;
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

      id = R.id.navigation;
      // The view under R.id.navigation is wrapped by NavigationBinding.bind. Only its own presence
      // is checked here.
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

      // Lookups stop at the first miss. If set_time is absent, id stays R.id.set_time and time and
      // top are never searched for, so only one missing ID is ever reported.
      id = R.id.set_time;
      Button setTime = rootView.findViewById(R.id.set_time);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.time;
      EditText time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(R.id.top);
      if (top == null) {
        break missingId;
      }

      // The root is cast only after all eight lookups succeed. A non-RelativeLayout root that
      // contains every ID fails here with ClassCastException.
      return new NqTimeLayoutBinding((RelativeLayout) rootView, answerProvided, answerProvidedLabel,
          answerProvidedLayout, binding_navigation, binding_navigationNew, setTime, time, top);
    }
    // getResourceName maps the numeric id to its resource name, so the message names the view, for
    // example ending in id/set_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
