/*
 * Gives typed access to the views of the nq_scanner_layout resource, including four
 * FloatingActionButton views and a FloatingActionMenu from the com.github.clans.fab library.
 * inflate builds the layout and delegates to bind, which searches the root for twelve ids in a
 * fixed order. The two included sections are wrapped in NavigationBinding and
 * LayoutSurveyBottomNavigationBinding as they are found. An instance is created only after the
 * final id resolves; otherwise bind throws a NullPointerException that names the first id it could
 * not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalmevio.surveys.R;

/**
 * Holds references only. Listeners, text and visibility are left to whatever code receives the
 * instance.
 */
public final class NqScannerLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot as a RelativeLayout, the type bind casts it to.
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
  public final FloatingActionButton bScan;

  @NonNull
  public final FloatingActionButton barCode;

  /**
   * Declared as TextView, so whatever view carries R.id.ettextBoxAnswer must be a TextView or a
   * subclass such as EditText.
   */
  @NonNull
  public final TextView ettextBoxAnswer;

  /**
   * Typed as the library's FloatingActionMenu, so the layout must use that class under R.id.fam
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final FloatingActionMenu fam;

  @NonNull
  public final FloatingActionButton fingerPrint;

  /**
   * Nested binding for the included section under R.id.navigation, built by NavigationBinding.bind
   * during bind.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final FloatingActionButton qrCode;

  @NonNull
  public final RelativeLayout whiteBackground;

  private NqScannerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView answerProvided, @NonNull TextView answerProvidedLabel,
      @NonNull ScrollView answerProvidedLayout, @NonNull FloatingActionButton bScan,
      @NonNull FloatingActionButton barCode, @NonNull TextView ettextBoxAnswer,
      @NonNull FloatingActionMenu fam, @NonNull FloatingActionButton fingerPrint,
      @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull FloatingActionButton qrCode, @NonNull RelativeLayout whiteBackground) {
    this.rootView = rootView;
    this.answerProvided = answerProvided;
    this.answerProvidedLabel = answerProvidedLabel;
    this.answerProvidedLayout = answerProvidedLayout;
    this.bScan = bScan;
    this.barCode = barCode;
    this.ettextBoxAnswer = ettextBoxAnswer;
    this.fam = fam;
    this.fingerPrint = fingerPrint;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.qrCode = qrCode;
    this.whiteBackground = whiteBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives the caller the root to add to a container or to pass to setContentView.
    return rootView;
  }

  @NonNull
  public static NqScannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqScannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so that inflate returns the scanner layout's own root. A true value
    // would return the parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.nq_scanner_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqScannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so the exception below always reports the view whose lookup
    // returned null.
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

      id = R.id.bScan;
      // findViewById casts its result to the target type without checking. A view of another class
      // under this id throws ClassCastException here rather than the NullPointerException below.
      FloatingActionButton bScan = rootView.findViewById(id);
      if (bScan == null) {
        break missingId;
      }

      id = R.id.bar_code;
      FloatingActionButton barCode = rootView.findViewById(id);
      if (barCode == null) {
        break missingId;
      }

      id = R.id.ettextBoxAnswer;
      TextView ettextBoxAnswer = rootView.findViewById(id);
      if (ettextBoxAnswer == null) {
        break missingId;
      }

      id = R.id.fam;
      FloatingActionMenu fam = rootView.findViewById(id);
      if (fam == null) {
        break missingId;
      }

      id = R.id.finger_print;
      FloatingActionButton fingerPrint = rootView.findViewById(id);
      if (fingerPrint == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // Wrapped here, before the remaining lookups. A missing qr_code or white_background still
      // discards this result and throws.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.qr_code;
      FloatingActionButton qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.white_background;
      RelativeLayout whiteBackground = rootView.findViewById(id);
      if (whiteBackground == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a RelativeLayout.
      return new NqScannerLayoutBinding((RelativeLayout) rootView, answerProvided,
          answerProvidedLabel, answerProvidedLayout, bScan, barCode, ettextBoxAnswer, fam,
          fingerPrint, binding_navigation, binding_navigationNew, qrCode, whiteBackground);
    }
    // Example: with all views present except R.id.qr_code, ten lookups succeed, including both
    // nested bindings. id then holds R.id.qr_code, and the message ends in a name of the form
    // package:id/qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
