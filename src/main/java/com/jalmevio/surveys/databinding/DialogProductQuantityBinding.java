/*
 * Binds the dialog_product_quantity layout: a product image, name and price, increase and decrease
 * icons around an editable quantity field, a set_price text, a divider and an add-to-cart button.
 * The inflate methods build the tree and pass the root to bind. bind checks ten child IDs in
 * sequence and only then calls the private constructor. Code that uses the dialog reads these
 * public final fields, which are fixed at construction and never null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogProductQuantityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addProd;

  @NonNull
  public final Button addToCart;

  @NonNull
  public final LinearLayout controlLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final EditText quantityText;

  @NonNull
  public final ImageView removeProd;

  @NonNull
  public final TextView setPrice;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DialogProductQuantityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addProd,
      @NonNull Button addToCart, @NonNull LinearLayout controlLayout, @NonNull View divider,
      @NonNull ImageView productImage, @NonNull TextView productName,
      @NonNull TextView productPrice, @NonNull EditText quantityText,
      @NonNull ImageView removeProd, @NonNull TextView setPrice) {
    this.rootView = rootView;
    this.addProd = addProd;
    this.addToCart = addToCart;
    this.controlLayout = controlLayout;
    this.divider = divider;
    this.productImage = productImage;
    this.productName = productName;
    this.productPrice = productPrice;
    this.quantityText = quantityText;
    this.removeProd = removeProd;
    this.setPrice = setPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done by addView, which throws a
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_product_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductQuantityBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run from add_prod through set_price. A break at any step skips the rest and jumps to
    // the error path below with id still set to the failed lookup.
    missingId: {
      id = R.id.add_prod;
      ImageView addProd = rootView.findViewById(id);
      if (addProd == null) {
        break missingId;
      }

      id = R.id.add_to_cart;
      // Typed as Button, so a view with this ID of another class ends in ClassCastException rather
      // than the missing-view error.
      Button addToCart = rootView.findViewById(id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.control_layout;
      LinearLayout controlLayout = rootView.findViewById(id);
      if (controlLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is bound as a plain View, so the layout may use any view type for it.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = rootView.findViewById(id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_price;
      TextView productPrice = rootView.findViewById(id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      // Typed as EditText, so the quantity field must be an EditText or a subclass of it, or the
      // assignment throws ClassCastException.
      EditText quantityText = rootView.findViewById(id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.remove_prod;
      ImageView removeProd = rootView.findViewById(id);
      if (removeProd == null) {
        break missingId;
      }

      id = R.id.set_price;
      TextView setPrice = rootView.findViewById(id);
      if (setPrice == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException even after all
      // ten lookups have succeeded.
      return new DialogProductQuantityBinding((RelativeLayout) rootView, addProd, addToCart,
          controlLayout, divider, productImage, productName, productPrice, quantityText,
          removeProd, setPrice);
    }
    // For example, a layout without remove_prod yields the message Missing required view with ID:
    // com.jalmevio.surveys:id/remove_prod.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
