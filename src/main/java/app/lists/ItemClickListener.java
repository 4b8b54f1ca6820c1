/*
 * Handles two click kinds. Kind 0 passes a search string to the search adapter's onItemClick
 * callback. Any other kind opens a product on the dashboard fragment with an empty second
 * argument.
 */
package app.lists;

import android.view.View;

import app.dashboard.DashboardFragment;

import com.obvomex.wordpress.network.models.asyncDashboard.Value;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Kind 0 is for search items; every other value takes the product branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ItemClickListener(int kind, Object target, Object payload) {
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
                SearchAdapter adapter = (SearchAdapter) target;
                // The payload is the search term itself, not a model object.
                String item = (String) payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                adapter.onItemClick.invoke(item);
                return;
            }
            default: {
                DashboardFragment fragment = (DashboardFragment) target;
                Value product = (Value) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(product, "$product");
                int mode = DashboardFragment.DEFAULT_MODE;
                // This is the same call as MultiActionClickListener's default branch, with the
                // product passed directly rather than taken from a dashboard item's list.
                fragment.openProductDetail(product, "");
                return;
            }
        }
    }
}
