/*
 * One listener class serves four click actions, and the integer kind set at construction picks
 * which one runs. The owner and payload are untyped, and each branch casts them to the types its
 * action needs. The branches forward an adapter item, pass a blog's id and name to a two-argument
 * callback, reset the cart's reward redemption, or open a dashboard item. Callers must pair kind
 * with matching owner and payload types, because a mismatch only fails with a ClassCastException
 * when the view is clicked.
 */
package app.product.ui;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.network.models.defaultData.DefaultData;
import com.obvomex.wordpress.network.models.settings.SettingsData;

import selbetra.CouponBinding;
import app.dashboard.CartFragment;
import app.dashboard.DashboardFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.utility.Utils;

/**
 * Click listener for dashboard/action cases.
 * kind = 0 -> passes the item to the adapter's click callback
 * kind = 1 -> onBlogSelected.invoke(id, name)
 * kind = 2 -> clears the applied rewards and calls refreshTotal
 * other -> openDashboardItem(value.get(2))
 */
public final class DashboardActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0, 1 and 2 have their own cases, and any other value,
     * negative ones included, falls to the dashboard-item branch.
     */
    public final int kind;
    /**
     * Owner and payload are stored as Object and cast only inside onClick. Owner is null-checked
     * in every branch, and payload in every branch except 2.
     */
    public final Object owner;
    public final Object payload;

    public DashboardActionClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PostListAdapter holder = (PostListAdapter) owner;
                WidgetSettings item = (WidgetSettings) payload;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                holder.getListener().invoke(item);
                break;
            }
            case 1: {
                Function2 onBlogSelected = (Function2) owner;
                Value blog = (Value) payload;
                Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(blog, "$blog");
                // The id becomes a string through String.valueOf, and a null name becomes an empty
                // string, so the callback always receives a name string. For example, an id of 42
                // with no name reaches the callback as ("42", "").
                String blogId = String.valueOf(blog.getId());
                String str = blog.getName();
                if (str == null) {
                    str = "";
                }
                onBlogSelected.invoke(blogId, str);
                break;
            }
            case 2: {
                CartFragment fragment = (CartFragment) owner;
                SettingsData settings = (SettingsData) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Utils utils = Utils.INSTANCE;
                // Clearing the redeemed points happens first, before the rewards views are hidden.
                utils.setRedeemedPoints("");
                // The cancel icon, the amount and the heading of the rewards row are all hidden
                // with visibility 8 (View.GONE), so the row takes no space.
                View view2 = ((CouponBinding) fragment.getBinding()).ivRewardsCancel;
                Intrinsics.checkNotNullExpressionValue(view2, "binding.ivRewardsCancel");
                view2.setVisibility(8);
                View textView = ((CouponBinding) fragment.getBinding()).tvRewardsAmount;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.tvRewardsAmount");
                textView.setVisibility(8);
                View view3 = ((CouponBinding) fragment.getBinding()).tvRewardsHeading;
                Intrinsics.checkNotNullExpressionValue(view3, "binding.tvRewardsHeading");
                view3.setVisibility(8);
                // defaultData is a late-initialized property. Reading it before it is set throws
                // an uninitialized-property exception instead of continuing with null.
                DefaultData defaultData = fragment.defaultData;
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                String currency_symbol = defaultData.getCurrency_symbol();
                if (currency_symbol == null) {
                    currency_symbol = "";
                }
                // The amount is fixed at "0.0" and the currency symbol is HTML-decoded first, so
                // an entity such as "&#36;" is passed as "$".
                String formatted = Utils.formatCurrency("0.0", settings, Html.fromHtml(currency_symbol, 63).toString());
                // A minus sign is placed before the formatted zero amount, so the rewards line
                // shows a deduction of nothing, and the result is parsed as HTML again before it
                // is set on the text view.
                Spanned spanned = Html.fromHtml("-" + formatted, 63);
                ((CouponBinding) fragment.getBinding()).tvRewardsAmount.setText(spanned);
                // The view model's redeemed points are set to "0" before updateTotals runs, so the
                // recalculation happens after the reset.
                fragment.getCouponViewModel().getRedeemedPoints().setValue("0");
                fragment.updateTotals();
                break;
            }
            default: {
                DashboardFragment fragment = (DashboardFragment) owner;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                // Only the element at index 2 of the item's value list is opened, with an empty
                // second argument. A list with fewer than three elements throws
                // IndexOutOfBoundsException here.
                fragment.openDashboardItem(dashboardData.getValue().get(2), "");
                break;
            }
        }
    }

}
