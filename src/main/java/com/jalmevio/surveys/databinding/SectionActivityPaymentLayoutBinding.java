/*
 * Wraps the inflated payment-section layout so callers reach each child view through a typed final
 * field instead of repeated lookups. Both inflate overloads end in bind. bind resolves every
 * required child by id in a fixed order and stops at the first one that is absent. Only then does
 * it build the instance through the private constructor. The bottom navigation include is found as
 * a plain view and turned into its own nested binding, so views inside it are reached through
 * navigationNew.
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

public final class SectionActivityPaymentLayoutBinding implements ViewBinding {
  /**
   * The same object handed to bind, cast to RelativeLayout; kept private and exposed only through
   * getRoot, which fixes the root's type for callers.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView done;

  @NonNull
  public final Button initiatePayment;

  @NonNull
  public final TextView nameLabel;

  /**
   * Holds a nested binding for the included bottom navigation layout rather than a View, so the
   * include's inner views are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final TextView productBought;

  @NonNull
  public final TextView productBoughtTitle;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView screenSize;

  @NonNull
  public final TextView selectNetworkLabel;

  @NonNull
  public final TextView selectedNetwork;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final TextView userName;

  @NonNull
  public final RelativeLayout walletCard;

  /**
   * Private, so instances come only from bind, which passes only non-null views. Arguments must
   * follow this order: many share the TextView type, so a swapped pair would still compile but
   * point fields at the wrong views.
   */
  private SectionActivityPaymentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amount, @NonNull TextView amountLabel, @NonNull TextView done,
      @NonNull Button initiatePayment, @NonNull TextView nameLabel,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull TextView phone,
      @NonNull TextView phoneLabel, @NonNull TextView productBought,
      @NonNull TextView productBoughtTitle, @NonNull TextView question,
      @NonNull TextView questionNumber, @NonNull TextView screenSize,
      @NonNull TextView selectNetworkLabel, @NonNull TextView selectedNetwork,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout top, @NonNull TextView userName,
      @NonNull RelativeLayout walletCard) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.done = done;
    this.initiatePayment = initiatePayment;
    this.nameLabel = nameLabel;
    this.navigationNew = navigationNew;
    this.phone = phone;
    this.phoneLabel = phoneLabel;
    this.productBought = productBought;
    this.productBoughtTitle = productBoughtTitle;
    this.question = question;
    this.questionNumber = questionNumber;
    this.screenSize = screenSize;
    this.selectNetworkLabel = selectNetworkLabel;
    this.selectedNetwork = selectedNetwork;
    this.toolbar = toolbar;
    this.top = top;
    this.userName = userName;
    this.walletCard = walletCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActivityPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes do not become LayoutParams until
    // the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionActivityPaymentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to the
    // parent without adding the view. It also makes inflate return the layout's own root rather
    // than the parent, which bind needs.
    View root = inflater.inflate(R.layout.section_activity_payment_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionActivityPaymentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that lookup. The
    // block can only be left by a break, because its last statement returns.
    missingId: {
      id = R.id.amount;
      TextView amount = rootView.findViewById(id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.amount_label;
      TextView amountLabel = rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.initiate_payment;
      Button initiatePayment = rootView.findViewById(id);
      if (initiatePayment == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      // Runs between the navigation_new and phone lookups, so anything this call throws surfaces
      // before the remaining ids are checked.
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_label;
      TextView phoneLabel = rootView.findViewById(id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = R.id.product_bought;
      TextView productBought = rootView.findViewById(id);
      if (productBought == null) {
        break missingId;
      }

      id = R.id.product_bought_title;
      TextView productBoughtTitle = rootView.findViewById(id);
      if (productBoughtTitle == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.screen_size;
      TextView screenSize = rootView.findViewById(id);
      if (screenSize == null) {
        break missingId;
      }

      id = R.id.select_network_label;
      TextView selectNetworkLabel = rootView.findViewById(id);
      if (selectNetworkLabel == null) {
        break missingId;
      }

      id = R.id.selected_network;
      TextView selectedNetwork = rootView.findViewById(id);
      if (selectedNetwork == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.wallet_card;
      RelativeLayout walletCard = rootView.findViewById(id);
      if (walletCard == null) {
        break missingId;
      }

      // The cast is reached only after all nineteen child lookups succeed. A root that is not a
      // RelativeLayout fails here with ClassCastException rather than the missing-view error.
      return new SectionActivityPaymentLayoutBinding((RelativeLayout) rootView, amount, amountLabel,
          done, initiatePayment, nameLabel, binding_navigationNew, phone, phoneLabel, productBought,
          productBoughtTitle, question, questionNumber, screenSize, selectNetworkLabel,
          selectedNetwork, toolbar, top, userName, walletCard);
    }
    // Reached only through a break, so id names the first absent view in lookup order. For
    // example, if amount is found but amount_label is not, id holds R.id.amount_label and
    // getResourceName returns its full package:id/amount_label name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the NonNull promise on every public field instead of returning a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
