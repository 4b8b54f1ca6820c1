/*
 * Toggles a ProductAdapter row between showing and hiding its details view on every tap, with no
 * expandable check. It swaps the up and down arrows to match, then passes the row's MenuItem to
 * the adapter's listener. Holder, adapter, position and item are fixed when the listener is built
 * for a bound row.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import menu.MenuItem;

public final class HolderClickListener
  implements View.OnClickListener
{

    public final ProductAdapter.ViewHolder holder;
    public final MenuItem item;
    public final int position;
    public final ProductAdapter productadapter;

    public HolderClickListener(ProductAdapter.ViewHolder holder, ProductAdapter productadapter, int position, MenuItem item)
    {
        this.holder = holder;
        this.productadapter = productadapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        int i = this.position;
        ProductAdapter.ViewHolder viewholder = this.holder;
        Intrinsics.checkNotNullParameter(viewholder, "$holder");
        View view1 = viewholder.detailsView;
        ProductAdapter productadapter = this.productadapter;
        Intrinsics.checkNotNullParameter(productadapter, "this$0");
        MenuItem menuitem = this.item;
        Intrinsics.checkNotNullParameter(menuitem, "$item");
        try
        {
            try
            {
                // A visibility of 0 (View.VISIBLE) means the details are open, so this tap hides
                // them with 8 (View.GONE) and shows the down arrow.
                boolean flag2 = view1.getVisibility() == 0;
                ImageView arrowUp = viewholder.arrowUp;
                ImageView arrowDown = viewholder.arrowDown;
                if (flag2) {
                    arrowDown.setVisibility(0);
                    arrowUp.setVisibility(8);
                    view1.setVisibility(8);
                } else {
                    arrowDown.setVisibility(8);
                    arrowUp.setVisibility(0);
                    // Here the details view becomes visible before expandItem runs for this holder
                    // and position.
                    view1.setVisibility(0);
                    productadapter.expandItem(viewholder, i);
                }
            }
            catch (Exception exception1)
            {
                // Toggle errors are printed only, so the selection callback below still runs after
                // a failed toggle.
                exception1.printStackTrace();
            }
            // The listener is optional; when it is null, the tap only toggles the row.
            MenuItemListener listener = productadapter.listener;
            if (listener != null)
                listener.onItemSelected(menuitem);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
