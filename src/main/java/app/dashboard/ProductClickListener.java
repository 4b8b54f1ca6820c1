/*
 * Adds a product to or removes it from the wishlist when its icon is clicked. Users without the
 * isLoggedIn flag have their settings view model reset and are sent to LoginFragment. For
 * logged-in users the progress bar is shown and the product id is looked up in the locally stored
 * wishlist. If the id is present the product is removed, otherwise it is added, and each path gets
 * a callback holding the image view and the fragment.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;

import selbetra.DashboardBinding;

public final class ProductClickListener implements View.OnClickListener {
    public final ProductFragment fragment;
    public final Value product;
    public final ImageView imageView;

    public ProductClickListener(ProductFragment productFragment, Value value, ImageView imageView) {
        this.fragment = productFragment;
        this.product = value;
        this.imageView = imageView;
    }

    public final void onClick(View v) {
        ProductFragment productFragment = this.fragment;
        Intrinsics.checkNotNullParameter(productFragment, "this$0");
        Value product = this.product;
        Intrinsics.checkNotNullParameter(product, "$product");
        Context requireContext = productFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // A missing flag reads as false, so a user with no stored login state counts as logged
        // out.
        if (!requireContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
            int i = ProductFragment.DEFAULT_MODE;
            productFragment.getSettingsViewModel().reset();
            productFragment.navigateTo(new LoginFragment());
            return;
        }
        int i2 = ProductFragment.DEFAULT_MODE;
        View progressBar = ((DashboardBinding) productFragment.getBinding()).progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
        // 0 is View.VISIBLE, so the progress bar appears before the wishlist request starts.
        progressBar.setVisibility(0);
        // The shared ApiData instance is created lazily, and the check that follows makes sure it
        // exists before the wishlist is read.
        if (ApiData.instance == null) {
            ApiData.instance = new ApiData();
        }
        Intrinsics.checkNotNull(ApiData.instance);
        Context requireContext2 = productFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        // Ids are compared as strings, so product id 42 matches a stored entry "42".
        boolean contains = ApiData.getWishList(requireContext2).contains(String.valueOf(product.getId()));
        ImageView imageView = this.imageView;
        if (contains) {
            ProductFragment.removeFromWishlist(productFragment, String.valueOf(product.getId()), new WishlistRemovedCallback(imageView, productFragment));
        } else {
            ProductFragment.addToWishlist(productFragment, String.valueOf(product.getId()), new WishlistAddedCallback(imageView, productFragment));
        }
    }
}
