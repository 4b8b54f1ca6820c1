/*
 * Forwards a click on an order line item to its adapter's onTextClick callback, passing only the
 * item's product id rather than the whole line item.
 */
package app.lists;

import android.view.View;

import com.obvomex.wordpress.network.models.order.LineItem;

import kotlin.jvm.internal.Intrinsics;

public final class LineItemClickListener implements View.OnClickListener {

    public final OrderItemsAdapter owner;
    public final LineItem item;

    public LineItemClickListener(OrderItemsAdapter owner, LineItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        OrderItemsAdapter adapter = this.owner;
        // A null owner or item throws here before the callback runs.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        LineItem item = this.item;
        Intrinsics.checkNotNullParameter(item, "$item");
        adapter.onTextClick.invoke(item.getProduct_id());
    }
}
