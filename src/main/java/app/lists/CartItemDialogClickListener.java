/*
 * Handles two cart clicks, chosen by which constructor built the listener. Mode 0 reports a cart
 * row to its adapter's listener. Mode 1 confirms a deletion from a dialog on the cart screen. The
 * owner and item fields hold different types in each mode, so the mode set by the constructor is
 * what keeps the casts in onClick valid.
 */
package app.lists;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import app.dashboard.CartFragment;

import com.obvomex.wordpress.network.models.cart.CartProductItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class CartItemDialogClickListener implements View.OnClickListener {

    /**
     * Set to 0 or 1 by the two constructors and never changed.
     */
    public final int mode;
    public final Object owner;
    public final Object item;
    public final int position;

    public CartItemDialogClickListener(CartAdapter owner, CartProductItem item, int position) {
        this.mode = 0;
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Object owner = this.owner;
        Object item = this.item;
        int position = this.position;

        switch (this.mode) {
            case 0: {
                CartAdapter adapter = (CartAdapter) owner;
                CartProductItem product = (CartProductItem) item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(product, "$item");
                // Reports the item with flag TRUE, its row position and a quantity of 0.
                adapter.listener.invoke(product, Boolean.TRUE, position, 0);
                return;
            }
            default: {
                CartFragment fragment = (CartFragment) owner;
                Dialog deleteDialog = (AlertDialog) item;
                int defaultIndex = CartFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The item is removed first, so the emptiness check below sees the updated list.
                fragment.removeCartItem(position);
                Collection collection = fragment.cartItems;
                boolean z = true;
                // A null list counts as empty, the same as a list with no items; in either case
                // setEmptyState(false) is called.
                if (collection != null && !collection.isEmpty()) {
                    z = false;
                }
                if (z) {
                    fragment.setEmptyState(false);
                }
                // The dialog is dismissed last, after the list and the empty state have been
                // updated.
                deleteDialog.dismiss();
                return;
            }
        }
    }

    public CartItemDialogClickListener(CartFragment cartFragment, int selectedIndex, AlertDialog deleteDialog) {
        this.mode = 1;
        this.owner = cartFragment;
        this.position = selectedIndex;
        this.item = deleteDialog;
    }
}
