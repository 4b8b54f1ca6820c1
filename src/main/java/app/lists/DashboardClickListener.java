/*
 * Dispatches clicks by kind to one of four actions. Kind 0 sends a coupon to its adapter with
 * FALSE. Kind 1 passes a recent blog Value to a one-argument callback. Kind 2 opens the first
 * value of a dashboard item as a product detail. Every other kind passes a container click on to
 * an add-to-cart image. Target and payload must match the types the chosen kind casts them to, or
 * the click fails.
 */
package app.lists;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.dashboard.DashboardFragment;

import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.network.models.cart.CouponModelElement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DashboardClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;

        switch (kind) {
            case 0: {
                CouponAdapter adapter = (CouponAdapter) target;
                CouponModelElement item = (CouponModelElement) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // FALSE here, as opposed to the TRUE sent by CouponSelectClickListener, is the
                // only thing the adapter can use to tell the two coupon actions apart.
                adapter.onActionClick.invoke(item, Boolean.FALSE);
                return;
            }
            case 1: {
                Function1 callback = (Function1) target;
                Value recentBlog = (Value) payload;
                int viewType = RecentBlogsAdapter.BlogViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(callback, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(recentBlog, "$recentBlog");
                callback.invoke(recentBlog);
                return;
            }
            case 2: {
                DashboardFragment fragment = (DashboardFragment) target;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                int mode = DashboardFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                // Opens element 0 of the item's value list with an empty second argument. An empty
                // list makes get throw IndexOutOfBoundsException.
                fragment.openProductDetail((Value) dashboardData.getValue().get(0), "");
                return;
            }
            default: {
                // In this branch target is the add-to-cart ImageView and payload is the
                // RelativeLayout around it.
                View addCartImage = (ImageView) target;
                View rlAddCart = (RelativeLayout) payload;
                Intrinsics.checkNotNullParameter(addCartImage, "$addToCart");
                // While the image is visible, the container passes the click on to it. Once the
                // image is hidden, the container disables itself, so later clicks no longer reach
                // this listener.
                if (addCartImage.getVisibility() == View.VISIBLE) {
                    addCartImage.performClick();
                } else {
                    rlAddCart.setEnabled(false);
                }
                return;
            }
        }
    }
}
