/*
 * Gives typed access to the views of the nq_number_picker_layout resource, including two nested
 * layouts that are wrapped in their own binding classes. The inflate overloads create the tree and
 * pass its root to bind. bind finds each child by ID in a fixed order. For the two nested layouts
 * it first checks that the view exists and then hands it to NavigationBinding.bind or
 * LayoutSurveyBottomNavigationBinding.bind. If any view is missing, it throws with that resource's
 * name. Otherwise it builds an object that never changes, whose root comes from getRoot.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;

public final class NqNumberPickerLayoutBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and equal to the view passed to bind after a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerProvided;

  @NonNull
  public final TextView answerProvidedLabel;

  @NonNull
  public final ScrollView answerProvidedLayout;

  @NonNull
  public final TextView btState;

  @NonNull
  public final EditText etNumberPickerNumber;

  /**
   * A binding object, not a view; the nested layout's own views are reached through its fields,
   * and its root through its getRoot.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final TextInputLayout numberTil;

  /**
   * Typed as the FloatingActionButton from com.github.clans.fab, so the view under this ID must be
   * that class and not the Material one.
   */
  @NonNull
  public final FloatingActionButton pickContact;

  @NonNull
  public final Button selectSource;

  @NonNull
  public final TextView stockLeft;

  /**
   * Private, so instances exist only after bind has found every view and built both nested
   * bindings.
   */
  private NqNumberPickerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull TextView btState,
      @NonNull EditText etNumberPickerNumber, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull LinearLayout notificationLayout, @NonNull TextInputLayout numberTil,
      @NonNull FloatingActionButton pickContact, @NonNull Button selectSource,
      @NonNull TextView stockLeft) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.btState = btState;
    this.etNumberPickerNumber = etNumberPickerNumber;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.notificationLayout = notificationLayout;
    this.numberTil = numberTil;
    this.pickContact = pickContact;
    this.selectSource = selectSource;
    this.stockLeft = stockLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no container layout params and is left unattached.
   */
  @NonNull
  public static NqNumberPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqNumberPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, not the parent; the parent, if
    // any, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.nq_number_picker_layout, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqNumberPickerLayoutBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's ID so the error after the block names the view that was absent.
    int id;
    // The first null lookup breaks out to the throw; the return is reached only when all twelve
    // entries are found.
    missingId: {
      id = R.id.answer_provided;
      TextView answerProvided = rootView.findViewById(id);
      if (answerProvided == null) {
        break missingId;
      }

      id = R.id.answer_provided_label;
      TextView answerProvidedLabel = rootView.findViewById(id);
      if (answerProvidedLabel == null) {
        break missingId;
      }

      id = R.id.answer_provided_layout;
      ScrollView answerProvidedLayout = rootView.findViewById(id);
      if (answerProvidedLayout == null) {
        break missingId;
      }

      id = R.id.bt_state;
      TextView btState = rootView.findViewById(id);
      if (btState == null) {
        break missingId;
      }

      id = R.id.etNumberPickerNumber;
      EditText etNumberPickerNumber = rootView.findViewById(id);
      if (etNumberPickerNumber == null) {
        break missingId;
      }

      id = R.id.navigation;
      // Found as a plain View. Its contents are handled by NavigationBinding.bind, which runs only
      // after this null check, so a missing include is reported under R.id.navigation. Any
      // exception from the nested bind is not caught here and passes to the caller.
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      // Runs after the navigation binding is built, so if both nested layouts are absent,
      // R.id.navigation is the one reported.
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.notification_layout;
      LinearLayout notificationLayout = rootView.findViewById(id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.number_til;
      TextInputLayout numberTil = rootView.findViewById(id);
      if (numberTil == null) {
        break missingId;
      }

      id = R.id.pick_contact;
      FloatingActionButton pickContact = rootView.findViewById(id);
      if (pickContact == null) {
        break missingId;
      }

      id = R.id.select_source;
      Button selectSource = rootView.findViewById(id);
      if (selectSource == null) {
        break missingId;
      }

      id = R.id.stock_left;
      TextView stockLeft = rootView.findViewById(id);
      if (stockLeft == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if bind was given a root of another
      // type, even though every lookup succeeded.
      return new NqNumberPickerLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, btState, etNumberPickerNumber,
          binding_navigation, binding_navigationNew, notificationLayout, numberTil, pickContact,
          selectSource, stockLeft);
    }
    // getResourceName expands the numeric ID into package:type/entry so the message names the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
