/*
 * Shows cart items as rows of quantity, product name and price, and reports the sum of all item
 * totals to a Contracts listener. The sum is recomputed each time the last position is bound, and
 * is then passed to onGrandTotal.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.CartItem;
import com.jalmevio.surveys.ui.fragment.Contracts;

import java.util.ArrayList;

public class CartAdapter extends BaseAdapter {

    /**
     * Reset to zero before each recompute and read only to pass it to the callback.
     */
    double grandTotal = 0;
    Contracts contracts;
    private Context context;
    private ArrayList<CartItem> cartItems;
    private LayoutInflater inflater;

    public CartAdapter(Context context , ArrayList<CartItem> cartItems, Contracts contract) {
        this.context = context;
        this.cartItems = cartItems;
        this.contracts = contract;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int i) {
        return cartItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return cartItems.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and any recycled view is ignored, so nothing from
        // another item carries over.
        view = inflater.inflate(R.layout.cart_list_item, null);

        CartItem cartItem = (CartItem) getItem(i);

        TextView qty = (TextView) view.findViewById(R.id.qty);
        TextView production = (TextView) view.findViewById(R.id.prod_name);
        TextView totalPrice = (TextView) view.findViewById(R.id.price);

        // For example, a quantity of 3 shows as "3x".
        qty.setText(cartItem.getQuantity() + "x");
        production.setText(cartItem.getProductName());
        totalPrice.setText(context.getResources().getString(R.string.ghs, (cartItem.getTotalPrice())));

        // Example: with 2 items, binding position 1 adds totals 2.5 and 4.0 to get 6.5, which is
        // passed to onGrandTotal.
        if (i == cartItems.size() - 1) {
            grandTotal = 0;
            for (CartItem item : cartItems) {
                grandTotal += item.getTotalPrice();
            }
            contracts.onGrandTotal(grandTotal);
        }

        return view;
    }

}
