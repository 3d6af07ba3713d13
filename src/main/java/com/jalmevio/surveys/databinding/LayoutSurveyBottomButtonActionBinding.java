/*
 * Binds layout_survey_bottom_button_action, exposing a Button and a CardView under a
 * RelativeLayout root. inflate builds the tree and passes the root to bind, which finds btn_action
 * and then card_view. bind throws a NullPointerException naming the first one absent, so a
 * returned holder always has both.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class LayoutSurveyBottomButtonActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  /**
   * findViewById searches the whole tree under the root, so card_view may sit at any depth.
   * Nothing here checks how it relates to btn_action.
   */
  @NonNull
  public final CardView cardView;

  private LayoutSurveyBottomButtonActionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAction, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSurveyBottomButtonActionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout_ attributes, so a caller adding the
    // view later must set its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSurveyBottomButtonActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_survey_bottom_button_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSurveyBottomButtonActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(R.id.btn_action);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      return new LayoutSurveyBottomButtonActionBinding((RelativeLayout) rootView, btnAction,
          cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
