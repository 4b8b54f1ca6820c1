/*
 * Forwards a coupon row click to its adapter's onActionClick callback with the coupon and TRUE.
 * Kind 0 of DashboardClickListener and of MultiActionClickListener sends the same coupon with
 * FALSE instead.
 */
package app.lists;

import android.view.View;

import com.obvomex.wordpress.network.models.cart.CouponModelElement;

import kotlin.jvm.internal.Intrinsics;

public final class CouponSelectClickListener implements View.OnClickListener {

    public final CouponAdapter owner;
    public final CouponModelElement item;

    public CouponSelectClickListener(CouponAdapter owner, CouponModelElement item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        CouponAdapter adapter = this.owner;
        // A null owner or item throws here before the callback runs.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        CouponModelElement item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        adapter.onActionClick.invoke(item, Boolean.TRUE);
    }
}
