/*
 * Opens a listing screen when a dashboard section is tapped, choosing the screen by the kind given
 * at construction. Kind 0 opens a CategoryFragment titled with the section label. Any other kind
 * opens a ProductListFragment set up for on-sale products. That list takes its search and filter
 * endpoints from the fragment's defaultData, its default sort order from stored settings, and a
 * fixed list title. Each branch builds a Bundle of arguments and hands the new fragment to
 * DashboardFragment.openFragment.
 */
package app.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.wordpress.network.models.defaultData.ApiAmsWcGetProductAttributesAndTerms;
import com.obvomex.wordpress.network.models.defaultData.ApiAmsWcGetSearchProducts;
import com.obvomex.wordpress.network.models.defaultData.ApiVersionInfo;
import com.obvomex.wordpress.network.models.defaultData.DefaultData;

import app.utility.Utils;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    /**
     * 0 selects the category screen; every other value selects the on-sale product list.
     */
    public final int kind;
    public final DashboardFragment fragment;
    public final DashboardDataItem dashboardData;

    public CategoryClickListener(DashboardFragment fragment, DashboardDataItem dashboardData, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dashboardData = dashboardData;
    }

    @Override
    public final void onClick(View view) {
        String product_url;
        String filter_url;
        DefaultData defaultData;
        ApiVersionInfo api_version_info;
        ApiAmsWcGetProductAttributesAndTerms api_ams_wc_get_product_attributes_and_terms;
        DefaultData defaultData2;
        ApiVersionInfo api_version_info2;
        ApiAmsWcGetSearchProducts api_ams_wc_get_search_products;
        switch (kind) {
            case 0:
                int i = DashboardFragment.DEFAULT_MODE;
                DashboardFragment this$0 = fragment;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DashboardDataItem dashboardData = this.dashboardData;
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                CategoryFragment categoryFragment = new CategoryFragment();
                Bundle bundle = new Bundle();
                String label = dashboardData.getLabel();
                // A null label is treated as empty, so the title argument is always a string.
                if (label == null) {
                    label = "";
                }
                // Html.fromHtml strips markup and decodes entities, so a label of "Tea &amp;
                // Coffee" is stored as "Tea & Coffee".
                bundle.putString("postTitle", Html.fromHtml(label, 0).toString());
                categoryFragment.setArguments(bundle);
                this$0.openFragment(categoryFragment);
                return;
            default:
                int i2 = DashboardFragment.DEFAULT_MODE;
                DashboardFragment this$02 = fragment;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                DashboardDataItem dashboardData2 = this.dashboardData;
                Intrinsics.checkNotNullParameter(dashboardData2, "$dashboardData");
                ProductListFragment productListFragment = new ProductListFragment();

                Utils utils = Utils.INSTANCE;
                // Creates the shared ApiData instance on first use; later taps reuse it.
                if (ApiData.instance == null) {
                    ApiData.instance = new ApiData();
                }
                Intrinsics.checkNotNull(ApiData.instance);
                Context requireContext = this$02.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // The settings yield a pair of sort field and direction, used below as order_by
                // (first) and order (second).
                Pair<String, String> defaultSortOrder = Utils.getDefaultSortOrder(ApiData.Companion.getSettingsData(requireContext));

                Bundle bundle2 = new Bundle();
                String label2 = dashboardData2.getLabel();
                // Same null handling and markup stripping as the category branch.
                bundle2.putString("postTitle", Html.fromHtml(label2 == null ? "" : label2, 0).toString());

                StringBuilder sb = new StringBuilder();
                // defaultData must have been assigned on the fragment before this tap; otherwise
                // an uninitialized-property exception is thrown and nothing opens.
                defaultData = this$02.defaultData;
                if (defaultData != null) {
                    api_version_info = defaultData.getApi_version_info();
                    // Appends the query to the search-products endpoint, so an endpoint ending in
                    // /products becomes /products?on_sale=1.
                    product_url = sb.append((api_version_info == null || (api_ams_wc_get_search_products = api_version_info.getApi_ams_wc_get_search_products()) == null) ? null : api_ams_wc_get_search_products.getApiUrl()).append("?on_sale=1").toString();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }

                bundle2.putString("product_url", product_url);
                bundle2.putString("order", defaultSortOrder.getSecond());
                bundle2.putString("order_by", defaultSortOrder.getFirst());

                StringBuilder sb2 = new StringBuilder();
                defaultData2 = this$02.defaultData;
                if (defaultData2 != null) {
                    api_version_info2 = defaultData2.getApi_version_info();
                    // The attributes-and-terms endpoint gets the same ?on_sale=1 suffix as the
                    // product URL.
                    filter_url = sb2.append((api_version_info2 == null || (api_ams_wc_get_product_attributes_and_terms = api_version_info2.getApi_ams_wc_get_product_attributes_and_terms()) == null) ? null : api_ams_wc_get_product_attributes_and_terms.getApiUrl()).append("?on_sale=1").toString();
                    bundle2.putString("filter_url", filter_url);
                    bundle2.putString("productListTitle", "Sale Products");
                    bundle2.putBoolean("is_sticky", true);
                    productListFragment.setArguments(bundle2);
                    // openFragment runs only after both URLs, the sort order and the title are in
                    // the Bundle.
                    this$02.openFragment(productListFragment);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
        }
    }

}
