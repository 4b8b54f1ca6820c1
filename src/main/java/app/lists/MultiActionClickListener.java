/*
 * Dispatches clicks by kind. Kind 0 sends a coupon to its adapter with FALSE. Kind 1 passes a
 * product's id and name as strings to a two-argument callback. Any other kind opens the product on
 * the dashboard fragment. Kind 1 builds its arguments the same way CartClickListener kind 0 does,
 * with a product in place of a blog.
 */
package app.lists;

import android.view.View;

import app.dashboard.DashboardFragment;

import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.network.models.cart.CouponModelElement;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;

        // Kinds 0 and 1 have their own cases; every other value opens product details.
        switch (kind) {
            case 0: {
                CouponAdapter adapter = (CouponAdapter) target;
                CouponModelElement item = (CouponModelElement) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.onActionClick.invoke(item, Boolean.FALSE);
                return;
            }
            case 1: {
                Function2 callback = (Function2) target;
                Value value = (Value) payload;
                int viewType = HomeAdapter.ProductViewHolder.viewType;
                Intrinsics.checkNotNullParameter(callback, "$onProductSelected");
                Intrinsics.checkNotNullParameter(value, "$product");
                // The id is turned into a string and a null name becomes an empty string, so the
                // callback always receives two non-null strings; e.g. id 7 with no name gives
                // ("7", "").
                String id = String.valueOf(value.getId());
                String name = value.getName();
                callback.invoke(id, name != null ? name : "");
                return;
            }
            default: {
                DashboardFragment fragment = (DashboardFragment) target;
                Value details = (Value) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(details, "$product");
                int mode = DashboardFragment.DEFAULT_MODE;
                fragment.openProductDetail(details, "");
                return;
            }
        }
    }
}
