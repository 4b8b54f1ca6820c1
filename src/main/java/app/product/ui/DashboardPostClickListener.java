/*
 * Routes a click to one of three actions chosen by kind: a branch for adapter items, handing a
 * blog Value whole to a one-argument callback, or opening a post list screen built from a
 * dashboard item. Owner and payload are untyped and must match kind, and any kind other than 0 or
 * 1 takes the dashboard branch.
 */
package app.product.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;

import app.common.BaseFragment;
import app.dashboard.DashboardFragment;
import app.dashboard.PostComposeListFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardPostClickListener implements View.OnClickListener {
    public final int kind;

    public final Object owner;
    public final Object payload;

    public DashboardPostClickListener(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ProductListAdapter this$0 = (ProductListAdapter) owner;
                WidgetSettings $item = (WidgetSettings) payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter($item, "$item");
                throw null;
            }
            case 1: {
                Function1 onBlogSelected = (Function1) owner;
                Value blog = (Value) payload;
                Intrinsics.checkNotNullParameter(onBlogSelected, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(blog, "$blog");
                // Unlike case 1 of DashboardActionClickListener, the callback receives the Value
                // object itself rather than a separate id and name.
                onBlogSelected.invoke(blog);
                break;
            }
            default: {
                DashboardFragment fragment = (DashboardFragment) owner;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                // A new PostComposeListFragment is built on each click, and its arguments are
                // attached before openFragment is called.
                PostComposeListFragment postComposeListFragment = new PostComposeListFragment();
                Bundle bundle = new Bundle();
                String label = dashboardData.getLabel();
                if (label == null) {
                    label = "";
                }
                // The label is HTML-decoded in legacy mode (flag 0), so entities appear as plain
                // characters in the title, and a null label gives an empty title. This listener
                // always sets is_sticky to true.
                bundle.putString("postTitle", Html.fromHtml(label, 0).toString());
                bundle.putBoolean("is_sticky", true);
                postComposeListFragment.setArguments(bundle);
                fragment.openFragment(postComposeListFragment);
                break;
            }
        }
    }

}
