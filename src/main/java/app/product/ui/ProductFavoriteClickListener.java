/*
 * Toggles a product in the user's wishlist from a dashboard heart icon. A logged-out user is sent
 * to the login screen after the login redirect is prepared. For a logged-in user the progress bar
 * is shown, and the product id is then added to or removed from the wishlist. An icon updater that
 * holds the image view and the fragment is handed to each of these wishlist calls.
 */
package app.product.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvomex.wordpress.network.ApiData;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;

import selbetra.DashboardBinding;
import app.dashboard.DashboardFragment;
import app.dashboard.FavoriteIconUpdater2;
import app.dashboard.HeartIconUpdater;
import app.dashboard.LoginFragment;
import kotlin.jvm.internal.Intrinsics;

public final class ProductFavoriteClickListener implements View.OnClickListener {
    public final Object fragment;
    public final Object product;
    public final Object imageView;

    public ProductFavoriteClickListener(DashboardFragment fragment, Object product, ImageView imageView) {
        this.fragment = fragment;
        this.product = product;
        this.imageView = imageView;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment fragment = (DashboardFragment) this.fragment;
        Value product = (Value) this.product;
        ImageView imageView = (ImageView) this.imageView;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(product, "$product");
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Login state is read from the app's private shared preferences (mode 0), and a missing
        // isLoggedIn key counts as logged out.
        if (!requireContext.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
            fragment.getLoginRedirect().prepare();
            fragment.openFragment(new LoginFragment());
        } else {
            View progressBar = ((DashboardBinding) fragment.getBinding()).progressBar;
            Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progressBar");
            // Visibility 0 is View.VISIBLE, so the progress bar appears before the wishlist call
            // starts.
            progressBar.setVisibility(0);
            // The ApiData singleton is created on first use, so an instance exists before the
            // wishlist is read.
            if (ApiData.instance == null) {
                ApiData.instance = new ApiData();
            }
            Intrinsics.checkNotNull(ApiData.instance);
            Context requireContext2 = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
            // Ids are compared as strings, so the wishlist must hold them in String.valueOf form.
            // A present id is removed and an absent one is added, each with its own icon updater.
            if (ApiData.Companion.getWishList(requireContext2).contains(String.valueOf(product.getId()))) {
                DashboardFragment.removeFromWishlist(fragment, String.valueOf(product.getId()), new FavoriteIconUpdater2(imageView, fragment));
            } else {
                DashboardFragment.addToWishlist(fragment, String.valueOf(product.getId()), new HeartIconUpdater(imageView, fragment));
            }
        }
    }

}
