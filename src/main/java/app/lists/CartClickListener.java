/*
 * Routes a click to one of several behaviours chosen by the kind fixed at construction, casting
 * target and payload to the types that kind expects. Kind 0 hands a blog's id and name to a
 * two-argument callback. Kind 1 builds arguments for a product list fragment from the dashboard
 * fragment's default data and navigates there. Every other kind except -1 lowers the quantity
 * field on a product detail screen, syncs the cart quantity through ApiData, and restores the
 * add-to-cart button when the count reaches zero. A kind paired with a target or payload of the
 * wrong type fails only when the view is clicked, not at construction.
 */
package app.lists;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import app.model.ColorModel;
import app.dashboard.DashboardFragment;
import app.dashboard.ProductDetailFragment;
import app.dashboard.ProductListFragment;
import selbetra.ProductDetailBinding;
import app.theme.ThemeColors;
import theme.AppTheme;
import app.viewmodel.ProductDetailsViewModel;
import app.util.ViewUtils;

import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.asyncDashboard.DashboardDataItem;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;
import com.obvomex.wordpress.network.models.cart.CartProductItem;
import com.obvomex.wordpress.network.models.defaultData.ApiAmsWcGetProductAttributesAndTerms;
import com.obvomex.wordpress.network.models.defaultData.ApiAmsWcGetSearchProducts;
import com.obvomex.wordpress.network.models.defaultData.ApiVersionInfo;
import com.obvomex.wordpress.network.models.defaultData.DefaultData;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 blog callback, 1 opens the new-products list, -1 does nothing, any other kind decrements product-detail
 * quantity.
 */
public final class CartClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Only -1, 0 and 1 have their own cases; every other value
     * falls to the product-detail branch.
     */
    public final int kind;
    /**
     * The receiver of the click: a Function2, a DashboardFragment or a ProductDetailFragment
     * depending on kind. It is null only for kind -1.
     */
    public final Object target;
    /**
     * The data for the branch: a Value for kind 0 and for the default branch, and a
     * DashboardDataItem for kind 1.
     */
    public final Object payload;

    /** The product list row's cart button (ProductListAdapter); its click does nothing. */
    public CartClickListener() {
        // Null target and payload are fine here because kind -1 returns before any cast or null
        // check.
        this(-1, null, null);
    }

    public CartClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object payload = this.payload;

        switch (kind) {
            case -1:
                return;
            case 0: {
                Function2 callback = (Function2) target;
                Value blog = (Value) payload;
                // Throws if the callback or the blog is null, before anything is invoked.
                Intrinsics.checkNotNullParameter(callback, "$onBlogSelected");
                Intrinsics.checkNotNullParameter(blog, "$blog");
                String id = String.valueOf(blog.getId());
                String name = blog.getName();
                // The id is turned into a string and a missing name is passed as an empty string,
                // so the callback never gets null; e.g. id 42 with no name gives ("42", "").
                callback.invoke(id, name != null ? name : "");
                return;
            }
            case 1: {
                DashboardFragment fragment = (DashboardFragment) target;
                DashboardDataItem dashboardData = (DashboardDataItem) payload;
                int mode = DashboardFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dashboardData, "$dashboardData");
                ProductListFragment productListFragment = new ProductListFragment();
                Bundle bundle = new Bundle();
                String label = dashboardData.getLabel();
                if (label == null) {
                    label = "";
                }
                // Html.fromHtml turns markup and entities in the label into plain text, e.g. "New
                // &amp; Hot" becomes "New & Hot"; a null label becomes an empty title.
                bundle.putString("postTitle", Html.fromHtml(label, Html.FROM_HTML_MODE_LEGACY).toString());
                DefaultData defaultData = fragment.defaultData;
                String str = null;
                // If the fragment's defaultData is still null, this throws
                // UninitializedPropertyAccessException instead of continuing with null.
                if (defaultData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                ApiVersionInfo apiVersionInfo = defaultData.getApi_version_info();
                ApiAmsWcGetSearchProducts searchProducts;
                String productUrl;
                // Either the version info or its search-products entry may be missing; in that
                // case product_url is stored as null rather than throwing.
                if (apiVersionInfo != null && (searchProducts = apiVersionInfo.getApi_ams_wc_get_search_products()) != null) {
                    productUrl = searchProducts.getApiUrl();
                } else {
                    productUrl = null;
                }
                bundle.putString("product_url", productUrl);
                bundle.putString("order", "desc");
                // The field is read again for the filter URL and gets the same uninitialised
                // check.
                DefaultData defaultData2 = fragment.defaultData;
                if (defaultData2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultData");
                    throw null;
                }
                ApiVersionInfo apiVersionInfo2 = defaultData2.getApi_version_info();
                if (apiVersionInfo2 != null) {
                    ApiAmsWcGetProductAttributesAndTerms attributesAndTerms = apiVersionInfo2.getApi_ams_wc_get_product_attributes_and_terms();
                    if (attributesAndTerms != null) {
                        str = attributesAndTerms.getApiUrl();
                    }
                }
                // This is null when the version info or its attributes-and-terms entry is absent.
                bundle.putString("filter_url", str);
                // The list title is fixed text, while postTitle above carries the decoded
                // dashboard label.
                bundle.putString("productListTitle", "New Products");
                bundle.putBoolean("is_sticky", true);
                productListFragment.setArguments(bundle);
                // Navigation happens after setArguments, so the new fragment receives the complete
                // bundle.
                fragment.navigateTo(productListFragment);
                return;
            }
            default: {
                ProductDetailFragment fragment2 = (ProductDetailFragment) target;
                Value details = (Value) payload;
                int defaultIndex = ProductDetailFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(details, "$details");
                // Hides the soft keyboard before the quantity field is read and changed.
                ViewUtils.hideKeyboard(fragment2);
                // Moves the cursor to the end of the current quantity text.
                int length = ((ProductDetailBinding) fragment2.requireBinding()).etQuantity.getText().toString().length();
                ((ProductDetailBinding) fragment2.requireBinding()).etQuantity.setSelection(length);
                // An empty field goes to the else branch and is treated as zero. Non-empty text
                // must parse as an int, or Integer.parseInt throws NumberFormatException.
                if (((ProductDetailBinding) fragment2.requireBinding()).etQuantity.getText().toString().length() > 0) {
                    int parseInt = Integer.parseInt(((ProductDetailBinding) fragment2.requireBinding()).etQuantity.getText().toString());
                    // At zero nothing is decremented, so the count never goes below zero; e.g. "3"
                    // becomes "2" and currentPage is set to 2.
                    if (parseInt > 0) {
                        parseInt--;
                        ((ProductDetailBinding) fragment2.requireBinding()).etQuantity.setText(String.valueOf(parseInt));
                        // currentPage mirrors the field and serves below as the fallback quantity
                        // when the product is not found in the cart.
                        fragment2.currentPage = parseInt;
                        // ApiData.instance is created on first use. The cart is then read through
                        // the Companion accessor using the fragment's context.
                        if (ApiData.instance == null) {
                            ApiData.instance = new ApiData();
                        }
                        Intrinsics.checkNotNull(ApiData.instance);
                        Context requireContext2 = fragment2.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                        Iterable<CartProductItem> cartProducts = ApiData.Companion.getCartProducts(requireContext2);
                        ArrayList matchingItems;
                        // Non-simple products are matched by variation id, compared as a string
                        // with the view model product's id. Simple products are matched by numeric
                        // id.
                        if (!Intrinsics.areEqual(details.getType(), "simple")) {
                            matchingItems = new ArrayList();
                            for (Object obj : cartProducts) {
                                if (Intrinsics.areEqual(((CartProductItem) obj).getVariationId(),
                                        String.valueOf(((ProductDetailsViewModel) fragment2.getViewModel()).getProduct().getId()))) {
                                    matchingItems.add(obj);
                                }
                            }
                        } else {
                            matchingItems = new ArrayList();
                            for (Object obj2 : cartProducts) {
                                if (((CartProductItem) obj2).getId() == ((ProductDetailsViewModel) fragment2.getViewModel()).getProduct().getId()) {
                                    matchingItems.add(obj2);
                                }
                            }
                        }
                        // Passes one less than the first matching cart item's quantity, or one
                        // less than currentPage when nothing matches; e.g. a cart quantity of "5"
                        // sends 4, and no match with currentPage 2 sends 1.
                        fragment2.updateCartQuantity(details,
                                (!matchingItems.isEmpty()
                                ? Integer.parseInt(((CartProductItem) CollectionsKt.first(matchingItems)).getQuantity()) : fragment2.currentPage) - 1);
                    }
                    // Checked after the decrement, so going from 1 to 0, or pressing at 0, swaps
                    // the counter back to the add-to-cart button with the theme background
                    // gradient.
                    if (parseInt == 0) {
                        ColorModel resolveBrush2 = ThemeColors.INSTANCE.resolveBrush(AppTheme.INSTANCE.backgroundBrush());
                        ((ProductDetailBinding) fragment2.requireBinding()).acvAddCartBackground.applyGradient(resolveBrush2);
                        ((ProductDetailBinding) fragment2.requireBinding()).btnAddCart.setVisibility(View.VISIBLE);
                        ((ProductDetailBinding) fragment2.requireBinding()).rlCartCount.setVisibility(View.GONE);
                    }
                } else {
                    // With an empty field the count is reset to 0 and the add-to-cart state is
                    // restored. Then updateCartQuantity receives the quantity that ApiData
                    // currently reports for this product id.
                    fragment2.currentPage = 0;
                    ((ProductDetailBinding) fragment2.requireBinding()).etQuantity.setText("0");
                    ViewUtils.hideKeyboard(fragment2);
                    ColorModel resolveBrush = ThemeColors.INSTANCE.resolveBrush(AppTheme.INSTANCE.backgroundBrush());
                    ((ProductDetailBinding) fragment2.requireBinding()).acvAddCartBackground.applyGradient(resolveBrush);
                    ((ProductDetailBinding) fragment2.requireBinding()).btnAddCart.setVisibility(View.VISIBLE);
                    ((ProductDetailBinding) fragment2.requireBinding()).rlCartCount.setVisibility(View.GONE);
                    if (ApiData.instance == null) {
                        ApiData.instance = new ApiData();
                    }
                    Intrinsics.checkNotNull(ApiData.instance);
                    Context requireContext = fragment2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    fragment2.updateCartQuantity(details,
                            ApiData.Companion.getQuantityOfProductAddedInCart(((ProductDetailsViewModel) fragment2.getViewModel()).getProduct().getId(), requireContext));
                }
                return;
            }
        }
    }
}
