/*
 * Starts payment for an order row when the order has a payment link, and otherwise replays the
 * button's animation on the row's pay button. A non-empty value in either the checkout payment URL
 * or the plain payment URL is enough to call the adapter's onPayClick with the order and TRUE. The
 * URL itself is not passed.
 */
package app.lists;

import android.view.View;
import android.view.animation.Animation;

import com.obvomex.baselibrary.button.AMSButtonView;
import com.obvomex.wordpress.network.models.order.CreateOrderResponse;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentLinkClickListener implements View.OnClickListener {

    public final CreateOrderResponse order;
    public final OrdersAdapter.OrderViewHolder holder;
    public final AMSButtonView button;
    public final OrdersAdapter owner;

    public PaymentLinkClickListener(CreateOrderResponse order, OrdersAdapter.OrderViewHolder holder, AMSButtonView button, OrdersAdapter owner) {
        this.order = order;
        this.holder = holder;
        this.button = button;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        OrdersAdapter.OrderViewHolder holder = this.holder;

        Intrinsics.checkNotNullParameter(holder, "$holder");
        View button = this.button;
        Intrinsics.checkNotNullParameter(button, "$this_apply");
        OrdersAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        CreateOrderResponse order = this.order;
        String orderCheckoutPaymentURL = order.getOrder_checkout_payment_url();
        // Checked first. When the checkout URL is non-empty, the fallback payment URL is not
        // looked at.
        boolean isNullOrEmpty = orderCheckoutPaymentURL == null || orderCheckoutPaymentURL.length() == 0;
        if (isNullOrEmpty) {
            String paymentURL = order.getPayment_url();
            if (paymentURL == null || paymentURL.length() == 0) {
                // Without any URL the click only animates, using whatever animation is attached to
                // the button. If none is attached, nothing visible happens.
                Animation buttonAnim = button.getAnimation();
                if (buttonAnim != null) {
                    holder.payButton.startAnimation(buttonAnim);
                }
                return;
            }
        }
        // Reached when at least one of the two URLs is non-empty.
        owner.onPayClick.invoke(order, Boolean.TRUE);

    }
}
