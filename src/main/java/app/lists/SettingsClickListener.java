/*
 * Dispatches clicks by kind. Kind 0 hands a blog Value to a one-argument callback. Kind 1 removes
 * every applied coupon on the cart screen and resets the shown discount to a formatted zero before
 * recomputing totals. Any other kind opens the second value of a dashboard item as a product
 * detail. Target and payload must match the types the chosen kind casts them to.
 */
package app.lists;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import app.dashboard.CartFragment;
import app.dashboard.DashboardFragment;
import selbetra.CouponBinding;
import app.utility.Utils;

import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.network.models.defaultData.DefaultData;
import com.obvomex.wordpress.network.models.settings.SettingsData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public SettingsClickListener(int kind, Object target, Object payload) {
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
                Function1 callback = (Function1) target;
                Value blog = (Value) payload;
                Intrinsics.checkNotNullParameter(callback, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(blog, "$blog");
                callback.invoke(blog);
                return;
            }
            case 1: {
                CartFragment fragment = (CartFragment) target;
                // Passed to Utils.formatCurrency together with the currency symbol to format the
                // zero amount.
                SettingsData settings = (SettingsData) payload;
                int defaultIndex = CartFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Coupons and the discount value are cleared in the view model first, so the later
                // updateTotals call runs with the discount already at 0.
                fragment.getCouponViewModel().getAppliedCoupons().clear();
                fragment.getCouponViewModel().getCouponDiscount().setValue(0.0F);
                Utils utils = Utils.INSTANCE;
                DefaultData defaultData = fragment.defaultData;
                // Throws UninitializedPropertyAccessException if the fragment's defaultData has
                // not been set.
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                String currencySymbol = defaultData.getCurrency_symbol();
                // The currency symbol is decoded from HTML into plain text before formatting, and
                // a null symbol becomes an empty string.
                String formattedPrice = Utils.formatCurrency("0.0", settings,
                        Html.fromHtml(currencySymbol != null ? currencySymbol : "", Html.FROM_HTML_MODE_COMPACT).toString());
                CouponBinding binding = (CouponBinding) fragment.getBinding();
                // Adds a minus sign in front and parses the whole string as HTML, so the field
                // shows a negative zero discount.
                Spanned discountText = Html.fromHtml("-" + formattedPrice, Html.FROM_HTML_MODE_COMPACT);
                binding.discountText.setText(discountText);
                fragment.updateTotals();
                return;
            }
            default: {
                DashboardFragment fragment2 = (DashboardFragment) target;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                int mode = DashboardFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                // Uses element 1 of the item's value list, where DashboardClickListener kind 2
                // uses element 0. The list needs at least two entries, or get throws
                // IndexOutOfBoundsException.
                fragment2.openProductDetail((Value) dashboardData.getValue().get(1), "");
                return;
            }
        }
    }
}
