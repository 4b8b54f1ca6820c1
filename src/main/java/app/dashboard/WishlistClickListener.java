/*
 * Handles a tap on a product's wishlist icon on the dashboard. A user who is not logged in has the
 * view model reset and is sent to LoginFragment. A logged-in user sees the progress bar while the
 * product is removed from or added to the wishlist, depending on whether its id is already in the
 * stored list. A listener built around the icon and the fragment goes with that call.
 */
package app.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import selbetra.DashboardBinding;

import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;

import kotlin.jvm.internal.Intrinsics;

public final class WishlistClickListener implements View.OnClickListener {

    public final DashboardFragment fragment;
    public final Value product;
    public final ImageView wishlistIcon;

    public WishlistClickListener(DashboardFragment fragment, Value product, ImageView imageView) {
        this.fragment = fragment;
        this.product = product;
        this.wishlistIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Value product = this.product;
        Intrinsics.checkNotNullParameter(product, "$product");
        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

        // A missing isLoggedIn flag counts as logged out.
        if (!context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
            int i = DashboardFragment.DEFAULT_MODE;
            this$0.getViewModel().reset();
            this$0.openFragment(new LoginFragment());
        } else {
            int i = DashboardFragment.DEFAULT_MODE;
            DashboardBinding binding = (DashboardBinding) this$0.getBinding();
            View progressBar = binding.progressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
            // The progress bar is shown before the wishlist request is made.
            progressBar.setVisibility(View.VISIBLE);

            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Intrinsics.checkNotNull(ApiData.instance);
            Context requireContext = this$0.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");

            // The id is compared as a string, so the stored wishlist must hold ids in the same
            // string form.
            String productId = String.valueOf(product.getId());
            ImageView imageView = wishlistIcon;
            // Membership in the locally stored wishlist decides the action: present ids are
            // removed and absent ones are added.
            if (ApiData.getWishList(requireContext).contains(productId)) {
                DashboardFragment.removeFromWishlist(this$0, productId, new HeartIconToggleListener(imageView, this$0));
            } else {
                DashboardFragment.addToWishlist(this$0, productId, new FavoriteIconUpdater(imageView, this$0));
            }
        }
    }
}
