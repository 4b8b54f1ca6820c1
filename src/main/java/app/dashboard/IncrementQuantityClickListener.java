/*
 * Handles a tap on a product's plus button on the dashboard. Online, it reads the current count
 * from the quantity text and adds one. If stock allows, it records the new quantity through
 * DashboardFragment.updateCartQuantity and updates the text. A count beyond stock plays an error
 * animation on the quantity layout instead. Offline, only the network-offline message is shown.
 */
package app.dashboard;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvomex.wordpress.R;
import com.obvomex.wordpress.network.models.asyncDashboard.Value;

import app.utility.Utils;
import dialogs.MessageDialogs;
import kotlin.jvm.internal.Intrinsics;

public final class IncrementQuantityClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final TextView quantityText;
    public final Value product;
    public final RelativeLayout quantityLayout;

    public IncrementQuantityClickListener(DashboardFragment fragment, TextView textView, Value product, RelativeLayout relativeLayout) {
        this.fragment = fragment;
        this.quantityText = textView;
        this.product = product;
        this.quantityLayout = relativeLayout;
    }

    @Override
    public final void onClick(View view) {
        DashboardFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        TextView quantityText = this.quantityText;
        Intrinsics.checkNotNullParameter(quantityText, "$quantityText");
        Value product = this.product;
        Intrinsics.checkNotNullParameter(product, "$product");

        Utils utils = Utils.INSTANCE;
        Context requireContext = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        if (Utils.isNetworkAvailable(requireContext)) {
            // The text is the source of the current count, so it must hold a plain integer;
            // anything else makes parseInt throw.
            int currentQuantity = Integer.parseInt(quantityText.getText().toString()) + 1;

            Integer stockQuantity = product.getStock_quantity();
            // Stock quantity must be present; a null value throws here.
            Intrinsics.checkNotNull(stockQuantity);
            // Example: text "3" with stock 3 gives 4, which exceeds stock, so the error animation
            // plays and neither the cart nor the text changes.
            if (currentQuantity > stockQuantity) {
                Animation animation = AnimationUtils.loadAnimation(this$0.getContext(), R.anim.error_animation);
                this.quantityLayout.startAnimation(animation);
            } else {
                // The cart is updated before the text, so both hold the same number once the tap
                // is handled.
                DashboardFragment.updateCartQuantity(this$0, product, currentQuantity);
                quantityText.setText(String.valueOf(currentQuantity));
            }
        } else {
            String string = this$0.getString(R.string.network_offline);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.network_offline)");
            MessageDialogs.show(string, new ShowToastAction(this$0));
        }
    }
}
