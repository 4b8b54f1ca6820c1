/*
 * Handles a tap on a product's add-to-cart button on the dashboard. When the device is online it
 * swaps the button for the quantity controls, starting the count at 1, and asks the owning
 * DashboardFragment to record that quantity for the product. When offline it only shows the
 * network-offline message. The quantity text set here is what IncrementQuantityClickListener later
 * parses and increases, so it must stay a plain integer.
 */
package app.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvomex.wordpress.R;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;

import app.utility.Utils;
import dialogs.MessageDialogs;
import kotlin.jvm.internal.Intrinsics;

public final class AddToCartClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final ImageView addToCartButton;
    public final TextView quantityText;
    public final ImageView addQuantityButton;
    public final ImageView deleteQuantityButton;
    public final Value product;

    /**
     * Argument order differs from field order: the first image is the add button, the second the
     * plus button and the third the minus button.
     */
    public AddToCartClickListener(ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, Value product, DashboardFragment fragment) {
        this.fragment = fragment;
        this.addToCartButton = imageView;
        this.quantityText = textView;
        this.addQuantityButton = imageView2;
        this.deleteQuantityButton = imageView3;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment this$0 = fragment;
        // Each captured reference is null-checked first, so a missing view or product throws
        // before any visibility change.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ImageView addToCartButton = this.addToCartButton;
        Intrinsics.checkNotNullParameter(addToCartButton, "$addToCart");
        TextView quantityText = this.quantityText;
        Intrinsics.checkNotNullParameter(quantityText, "$quantityText");
        ImageView addQuantityButton = this.addQuantityButton;
        Intrinsics.checkNotNullParameter(addQuantityButton, "$addQuantity");
        ImageView deleteQuantityButton = this.deleteQuantityButton;
        Intrinsics.checkNotNullParameter(deleteQuantityButton, "$deleteQuantity");
        Value product = this.product;
        Intrinsics.checkNotNullParameter(product, "$product");
        Utils utils = Utils.INSTANCE;
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Offline taps leave the views unchanged; only the message dialog appears.
        if (Utils.isNetworkAvailable(requireContext)) {
            // 8 and 0 are the platform's GONE and VISIBLE values: the add button is hidden, and
            // the quantity text and both step buttons are shown.
            addToCartButton.setVisibility(8);
            quantityText.setVisibility(0);
            quantityText.setText("1");
            addQuantityButton.setVisibility(0);
            deleteQuantityButton.setVisibility(0);
            // Quantity 1 matches the text set just above, keeping the view and the cart on the
            // same count.
            DashboardFragment.updateCartQuantity(this$0, product, 1);
        } else {
            String string = this$0.getString(R.string.network_offline);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_offline)");
            MessageDialogs.show(string, new ToastMessageLambda(this$0));
        }
    }
}
