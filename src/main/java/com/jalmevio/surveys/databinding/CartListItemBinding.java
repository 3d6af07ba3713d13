/*
 * Binds one cart list row: three TextViews for price, product name and quantity plus a nested
 * RelativeLayout, all under a RelativeLayout root. inflate produces the row and calls bind, which
 * validates the four ids in sequence and builds the holder only if each is found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class CartListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView prodName;

  @NonNull
  public final TextView qty;

  @NonNull
  public final RelativeLayout tableColumns;

  private CartListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView price,
      @NonNull TextView prodName, @NonNull TextView qty,
      @NonNull RelativeLayout tableColumns) {
    this.rootView = rootView;
    this.price = price;
    this.prodName = prodName;
    this.qty = qty;
    this.tableColumns = tableColumns;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root keeps no layout params from any
    // container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.prod_name;
      TextView prodName = rootView.findViewById(id);
      if (prodName == null) {
        break missingId;
      }

      id = R.id.qty;
      TextView qty = rootView.findViewById(id);
      if (qty == null) {
        break missingId;
      }

      id = R.id.table_columns;
      // table_columns is a child found under the row, distinct from the root that getRoot returns;
      // findViewById could return the root itself only if the root carried this id.
      RelativeLayout tableColumns = rootView.findViewById(id);
      if (tableColumns == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException if
      // the layout's top element is not a RelativeLayout.
      return new CartListItemBinding((RelativeLayout) rootView, price, prodName, qty,
          tableColumns);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
