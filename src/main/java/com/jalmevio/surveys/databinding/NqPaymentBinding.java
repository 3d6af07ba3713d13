/*
 * Gives typed access to the views of the nq_payment resource, including two nested layouts wrapped
 * in their own binding classes. inflate builds the tree and passes its root to bind. bind finds
 * twelve plain views and the two nested roots by ID in a fixed order, hands each nested root to
 * that layout's bind method, and throws on the first absent ID, naming its resource. A successful
 * bind yields an object that never changes; getRoot returns the RelativeLayout to display, and the
 * fields reach its children.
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
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqPaymentBinding implements ViewBinding {
  /**
   * The root returned by getRoot; bind sets it by casting its argument, so it is the caller's own
   * view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final Button initiatePayment;

  @NonNull
  public final TextView nameLabel;

  /**
   * A nested binding rather than a view; views inside the included layout are reached through its
   * own fields.
   */
  @NonNull
  public final NavigationBinding navigation;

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
  public final TextView selectNetworkLabel;

  @NonNull
  public final TextView selectedNetwork;

  @NonNull
  public final TextView userName;

  /**
   * A RelativeLayout container found by ID like the others; the binding only locates it and
   * neither fills it nor changes its visibility.
   */
  @NonNull
  public final RelativeLayout walletCard;

  /**
   * Private, so each instance comes from bind with every argument already found non-null.
   */
  private NqPaymentBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull TextView amountLabel, @NonNull Button initiatePayment,
      @NonNull TextView nameLabel, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull TextView phone,
      @NonNull TextView phoneLabel, @NonNull TextView productBought,
      @NonNull TextView productBoughtTitle, @NonNull TextView selectNetworkLabel,
      @NonNull TextView selectedNetwork, @NonNull TextView userName,
      @NonNull RelativeLayout walletCard) {
    this.rootView = rootView;
    this.amount = amount;
    this.amountLabel = amountLabel;
    this.initiatePayment = initiatePayment;
    this.nameLabel = nameLabel;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.phone = phone;
    this.phoneLabel = phoneLabel;
    this.productBought = productBought;
    this.productBoughtTitle = productBoughtTitle;
    this.selectNetworkLabel = selectNetworkLabel;
    this.selectedNetwork = selectedNetwork;
    this.userName = userName;
    this.walletCard = walletCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is left unattached and without container layout params.
   */
  @NonNull
  public static NqPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false because with true the inflater returns the parent, and bind would
    // then be handed the wrong view.
    View root = inflater.inflate(R.layout.nq_payment, parent, false);
    // addView is called on parent without a null check, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqPaymentBinding bind(@NonNull View rootView) {
    // Keeps the last attempted ID so the code after the block can name whichever view was missing.
    int id;
    // Lookups run from amount to wallet_card, and the first null result exits to the throw. If
    // phone_label were absent, every lookup before it, including both nested bindings, would
    // already have run, id would be R.id.phone_label, and the message would name it.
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

      id = R.id.navigation;
      // Checked for null before NavigationBinding.bind is called, so an absent include is reported
      // under R.id.navigation; exceptions from the nested bind are not caught and reach the
      // caller.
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

      // The RelativeLayout cast throws ClassCastException if bind received a root of another type,
      // after every lookup has passed.
      return new NqPaymentBinding((RelativeLayout) rootView, amount, amountLabel, initiatePayment,
          nameLabel, binding_navigation, binding_navigationNew, phone, phoneLabel, productBought,
          productBoughtTitle, selectNetworkLabel, selectedNetwork, userName, walletCard);
    }
    // getResourceName converts the ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
