/*
 * One click listener class serves two lists. On each click, the stored adapter and target Objects
 * are cast back to the types that the kind value selects. Any mismatch between kind and types
 * surfaces as a ClassCastException at click time, not at construction.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.lists.OrderItemsAdapter;

import com.obvomex.wordpress.network.models.order.LineItem;

import kotlin.jvm.internal.Intrinsics;

import com.obvomex.wordpress.network.models.defaultData.CustomProMenus;

/**
 * Kind 0 expects a MenuAdapter with a CustomProMenus item; any other kind expects an OrderItemsAdapter
 * with a LineItem.
 */
public final class ItemActionListener
        implements View.OnClickListener
{
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object target;

    /**
     * Arguments come in the order adapter, target, kind, but fields are assigned kind first; order
     * has no effect since they are independent.
     */
    public ItemActionListener(RecyclerView.Adapter adapter, Object target, int kind)
    {
        this.kind = kind;
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        int i = this.kind;
        Object obj = this.target;
        RecyclerView.Adapter adapter = this.adapter;
        switch (i)
        {
        case 0:
            MenuAdapter productadapter = (MenuAdapter)adapter;
            CustomProMenus menuitem = (CustomProMenus)obj;
            Intrinsics.checkNotNullParameter(productadapter, "this$0");
            Intrinsics.checkNotNullParameter(menuitem, "$item");
            try
            {
                // With no listener set, a menu click is silently dropped; otherwise the item goes
                // to notifyItemClick, and any exception is printed.
                MenuItemListener listener = productadapter.listener;
                if (listener != null)
                {
                    listener.notifyItemClick(menuitem);
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return;

        default:
            OrderItemsAdapter orderitemsadapter = (OrderItemsAdapter)adapter;
            LineItem lineitem = (LineItem)obj;

            Intrinsics.checkNotNullParameter(orderitemsadapter, "this$0");
            Intrinsics.checkNotNullParameter(lineitem, "$item");
            // Only the line item's product id reaches onTextClick, not the whole LineItem.
            orderitemsadapter.onTextClick.invoke(lineitem.getProduct_id());
            return;
        }
    }
}
