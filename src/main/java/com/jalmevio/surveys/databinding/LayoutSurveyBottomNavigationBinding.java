/*
 * Binds layout_survey_bottom_navigation, exposing a CardView, a TextView and two Buttons under a
 * RelativeLayout root. bind checks card_view, count_down_txt, nav_cancel_btn and nav_proceed_btn
 * in that order and throws on the first one absent. A returned holder therefore has all four
 * views. inflate only builds the tree and, if asked, attaches it before delegating to bind.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class LayoutSurveyBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView countDownTxt;

  /**
   * Both buttons share the type Button and differ only by id, R.id.nav_cancel_btn versus
   * R.id.nav_proceed_btn.
   */
  @NonNull
  public final Button navCancelBtn;

  @NonNull
  public final Button navProceedBtn;

  private LayoutSurveyBottomNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull TextView countDownTxt, @NonNull Button navCancelBtn,
      @NonNull Button navProceedBtn) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.countDownTxt = countDownTxt;
    this.navCancelBtn = navCancelBtn;
    this.navProceedBtn = navProceedBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSurveyBottomNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSurveyBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only for layout parameters. A true attachToParent then adds the
    // root with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_survey_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSurveyBottomNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: a layout with every id except nav_proceed_btn passes three checks. id is then set
      // to R.id.nav_proceed_btn, the lookup returns null and the break exits, so the message names
      // that id.
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(R.id.card_view);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.count_down_txt;
      TextView countDownTxt = rootView.findViewById(R.id.count_down_txt);
      if (countDownTxt == null) {
        break missingId;
      }

      id = R.id.nav_cancel_btn;
      Button navCancelBtn = rootView.findViewById(R.id.nav_cancel_btn);
      if (navCancelBtn == null) {
        break missingId;
      }

      id = R.id.nav_proceed_btn;
      Button navProceedBtn = rootView.findViewById(R.id.nav_proceed_btn);
      if (navProceedBtn == null) {
        break missingId;
      }

      return new LayoutSurveyBottomNavigationBinding((RelativeLayout) rootView, cardView,
          countDownTxt, navCancelBtn, navProceedBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
