/*
 * Binds the cart preview screen: a ListView of cart items, several TextViews, three plain Views
 * named div, div1 and div10, four RelativeLayout containers and two included navigation sections.
 * bind walks fifteen ids in a fixed order; for the two includes it finds each root View and wraps
 * it with NavigationBinding.bind or LayoutSurveyBottomNavigationBinding.bind, storing those nested
 * bindings as fields. The first absent id ends construction with an exception naming it, so a
 * returned holder has all sixteen of its fields set.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class CartPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView cartItemsList;

  @NonNull
  public final TextView clearCart;

  @NonNull
  public final TextView columnQty;

  /**
   * Declared as plain View, so the lookup does no narrower cast and any widget type with this id
   * binds.
   */
  @NonNull
  public final View div;

  @NonNull
  public final View div1;

  @NonNull
  public final View div10;

  @NonNull
  public final TextView grandTotal;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout itemsTotalLayout;

  /**
   * Holds the binding produced from the included navigation view, not the View itself; the same
   * applies to navigationNew.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  /**
   * A view found under the root by R.id.parent; it is unrelated to the ViewGroup parent argument
   * of inflate, which is never stored.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final TextView prodInCarts;

  @NonNull
  public final RelativeLayout tableColumns;

  @NonNull
  public final TextView tt;

  private CartPreviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView cartItemsList, @NonNull TextView clearCart, @NonNull TextView columnQty,
      @NonNull View div, @NonNull View div1, @NonNull View div10, @NonNull TextView grandTotal,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout itemsTotalLayout,
      @NonNull NavigationBinding navigation, @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull RelativeLayout parent, @NonNull TextView prodInCarts,
      @NonNull RelativeLayout tableColumns, @NonNull TextView tt) {
    this.rootView = rootView;
    this.cartItemsList = cartItemsList;
    this.clearCart = clearCart;
    this.columnQty = columnQty;
    this.div = div;
    this.div1 = div1;
    this.div10 = div10;
    this.grandTotal = grandTotal;
    this.headerLayout = headerLayout;
    this.itemsTotalLayout = itemsTotalLayout;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.parent = parent;
    this.prodInCarts = prodInCarts;
    this.tableColumns = tableColumns;
    this.tt = tt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params at inflation time; the addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.cart_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartPreviewLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cart_items_list;
      ListView cartItemsList = rootView.findViewById(id);
      if (cartItemsList == null) {
        break missingId;
      }

      id = R.id.clear_cart;
      TextView clearCart = rootView.findViewById(id);
      if (clearCart == null) {
        break missingId;
      }

      id = R.id.column_qty;
      TextView columnQty = rootView.findViewById(id);
      if (columnQty == null) {
        break missingId;
      }

      id = R.id.div;
      View div = rootView.findViewById(id);
      if (div == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = rootView.findViewById(id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div10;
      View div10 = rootView.findViewById(id);
      if (div10 == null) {
        break missingId;
      }

      id = R.id.grand_total;
      TextView grandTotal = rootView.findViewById(id);
      if (grandTotal == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.items_total_layout;
      RelativeLayout itemsTotalLayout = rootView.findViewById(id);
      if (itemsTotalLayout == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method at once, so the later ids, from
      // navigation_new onward, are never checked.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      // Same pattern as navigation: the include root is found first, then its own binding class
      // resolves its children.
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.parent;
      RelativeLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.prod_in_carts;
      TextView prodInCarts = rootView.findViewById(id);
      if (prodInCarts == null) {
        break missingId;
      }

      // R.id.table_columns is the same constant CartListItemBinding uses; ids are global to R, so
      // each binding only sees the match under the root it was given.
      id = R.id.table_columns;
      RelativeLayout tableColumns = rootView.findViewById(id);
      if (tableColumns == null) {
        break missingId;
      }

      id = R.id.tt;
      TextView tt = rootView.findViewById(id);
      if (tt == null) {
        break missingId;
      }

      // Argument order must follow the constructor's sixteen parameters; several share a type,
      // such as the three Views and the four RelativeLayouts after the root, so a swap would still
      // compile.
      return new CartPreviewLayoutBinding((RelativeLayout) rootView, cartItemsList, clearCart,
          columnQty, div, div1, div10, grandTotal, headerLayout, itemsTotalLayout, binding_navigation,
          binding_navigationNew, parent, prodInCarts, tableColumns, tt);
    }
    // At this point id holds the first failing lookup; for example if div1 and tt were both
    // missing, the message names div1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
