/*
 * Lowers a cart row's quantity by one, saving the new count through ApiData before updating the
 * row text, the price and the adapter's listener. At a quantity of one or less it triggers the
 * row's delete icon instead of going to zero. Items whose original product is marked sold
 * individually ignore the click entirely. Items with no original product follow the same decrement
 * path as the rest.
 */
package app.lists;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.network.models.cart.CartProductItem;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class QuantityDecrementClickListener implements View.OnClickListener {

    public final CartProductItem item;
    public final CartAdapter.CartViewHolder holder;
    public final CartAdapter owner;
    public final int position;

    public QuantityDecrementClickListener(CartProductItem item, CartAdapter.CartViewHolder holder, CartAdapter cartAdapter, int adapterPosition) {
        this.item = item;
        this.holder = holder;
        this.owner = cartAdapter;
        this.position = adapterPosition;
    }

    @Override
    public final void onClick(View view) {
        CartProductItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        CartAdapter.CartViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "$holder");
        CartAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Null when the cart item carries no product data; that case skips the sold-individually
        // check.
        Value originalProduct = item.getOriginalProduct();
        int position = this.position;
        View deleteIcon = holder.deleteIcon;
        TextView quantity = holder.quantity;
        Function4 listener = owner.listener;
        Context context = owner.context;
        if (originalProduct != null) {
            Value originalProduct1 = item.getOriginalProduct();
            Intrinsics.checkNotNull(originalProduct1);
            // For sold-individually products a decrement does nothing, not even a deletion.
            if (!originalProduct1.getSold_individually()) {
                // The displayed text is the source of the current quantity and must parse as an
                // int; e.g. "3" becomes 2, while "1" goes to the delete icon.
                if (Integer.parseInt(quantity.getText().toString()) > 1) {
                    int newQuantity = Integer.parseInt(quantity.getText().toString()) - 1;
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    // The view, the price and the listener change only when ApiData reports that
                    // the update succeeded, so a failed save leaves the row showing the old count.
                    if (ApiData.updateCartItemQuantity(context, item.getId(), String.valueOf(newQuantity))) {
                        quantity.setText(String.valueOf(newQuantity));
                        Float.parseFloat(quantity.getText().toString());
                        owner.updatePrice(item, holder);
                        // The listener gets the item, FALSE, the adapter position captured when
                        // this listener was built, and the new quantity.
                        listener.invoke(item, Boolean.FALSE, position, newQuantity);
                    }
                } else {
                    // Hands off to the delete icon's own click handling rather than removing the
                    // item here.
                    deleteIcon.performClick();
                }
            }
        } else if (Integer.parseInt(quantity.getText().toString()) > 1) {
            int newQuantity = Integer.parseInt(quantity.getText().toString()) - 1;
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Intrinsics.checkNotNull(ApiData.instance);
            if (ApiData.updateCartItemQuantity(context, item.getId(), String.valueOf(newQuantity))) {
                quantity.setText(String.valueOf(newQuantity));
                Float.parseFloat(quantity.getText().toString());
                owner.updatePrice(item, holder);
                listener.invoke(item, Boolean.FALSE, position, newQuantity);
            }
        } else {
            // This path is the same as the one for products not sold individually, without the
            // original-product check.
            deleteIcon.performClick();
        }
    }
}
