/*
 * Gives typed access to the deep-link landing screen: a RelativeLayout root with a Toolbar and its
 * title TextView, two more TextViews, three Buttons and a TextView with the id or. inflate builds
 * the tree and passes it to bind, which resolves the eight views in declaration order and builds
 * the holder only if all are present; otherwise it throws naming the first absent id. Callers then
 * set texts and click listeners through the final fields.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * Use the static factory methods to create instances of this class.
 **/
public final class DeepLinkLandingBinding implements ViewBinding {

  /**
   * Root of the screen, returned by getRoot. It is not among the eight views bind looks up.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deepLinkActionText;

  @NonNull
  public final Button deepLinkProceed;

  @NonNull
  public final Button deepLinkStart;

  @NonNull
  public final Button deepLinkStartNew;

  @NonNull
  public final TextView deepLinkSurvey;

  /**
   * Bound by the id or, a TextView like the others, found the same way as the rest.
   */
  @NonNull
  public final TextView or;

  /**
   * Typed as the androidx.appcompat Toolbar, so the view under this id must be that class or a
   * subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTxt;

  /**
   * Private; the only caller is bind, after every reference has been checked for null.
   */
  private DeepLinkLandingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deepLinkActionText, @NonNull Button deepLinkProceed,
      @NonNull Button deepLinkStart, @NonNull Button deepLinkStartNew,
      @NonNull TextView deepLinkSurvey, @NonNull TextView or, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTxt) {
    this.rootView = rootView;
    this.deepLinkActionText = deepLinkActionText;
    this.deepLinkProceed = deepLinkProceed;
    this.deepLinkStart = deepLinkStart;
    this.deepLinkStartNew = deepLinkStartNew;
    this.deepLinkSurvey = deepLinkSurvey;
    this.or = or;
    this.toolbar = toolbar;
    this.toolbarTxt = toolbarTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeepLinkLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeepLinkLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attach stays false so root is the inflated
    // layout. The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.deep_link_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeepLinkLandingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic findViewById casts to the declared type at assignment, so a view of another
      // type under this id throws ClassCastException here instead of taking the missing-id path.
      TextView deepLinkActionText = rootView.findViewById(R.id.deep_link_action_text);
      if (deepLinkActionText == null) {
        id = R.id.deep_link_action_text;
        break missingId;
      }

      Button deepLinkProceed = rootView.findViewById(R.id.deep_link_proceed);
      if (deepLinkProceed == null) {
        id = R.id.deep_link_proceed;
        break missingId;
      }

      Button deepLinkStart = rootView.findViewById(R.id.deep_link_start);
      if (deepLinkStart == null) {
        id = R.id.deep_link_start;
        break missingId;
      }

      Button deepLinkStartNew = rootView.findViewById(R.id.deep_link_start_new);
      if (deepLinkStartNew == null) {
        id = R.id.deep_link_start_new;
        break missingId;
      }

      TextView deepLinkSurvey = rootView.findViewById(R.id.deep_link_survey);
      if (deepLinkSurvey == null) {
        id = R.id.deep_link_survey;
        break missingId;
      }

      TextView or = rootView.findViewById(R.id.or);
      if (or == null) {
        id = R.id.or;
        break missingId;
      }

      // If the layout declares a Toolbar of another class under this id, this assignment throws
      // ClassCastException.
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      TextView toolbarTxt = rootView.findViewById(R.id.toolbar_txt);
      if (toolbarTxt == null) {
        id = R.id.toolbar_txt;
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DeepLinkLandingBinding((RelativeLayout) rootView, deepLinkActionText,
          deepLinkProceed, deepLinkStart, deepLinkStartNew, deepLinkSurvey, or, toolbar,
          toolbarTxt);
    }
    // Turns the failed id into its resource name, for example id/toolbar_txt when only the
    // toolbar's title text is missing. Lookups after the first failure never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
