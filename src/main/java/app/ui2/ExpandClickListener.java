/*
 * Handles a tap on a MenuAdapter row. When the adapter is expandable, the tap opens or closes the
 * row's details view, swaps its up and down arrows, and then reports the item to the adapter's
 * listener. When the adapter is not expandable, the item goes to the adapter's onItemClick
 * function instead, and no listener is called. The constructor captures the row's holder, position
 * and item, so each tap works on the row that was bound.
 */
package app.ui2;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.obvomex.wordpress.network.models.defaultData.CustomProMenus;

public final class ExpandClickListener
  implements View.OnClickListener
{
  public final MenuAdapter adapter;
  
  public final MenuAdapter.ViewHolder holder;
  
  public final CustomProMenus item;
  
  public final int position;
  
  public ExpandClickListener(MenuAdapter paramMenuAdapter, MenuAdapter.ViewHolder paramViewHolder, int paramInt, CustomProMenus paramMenuItem)
  {
    this.adapter = paramMenuAdapter;
    this.holder = paramViewHolder;
    this.position = paramInt;
    this.item = paramMenuItem;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    int i = this.position;
    MenuAdapter menuAdapter = this.adapter;
    Intrinsics.checkNotNullParameter(menuAdapter, "this$0");
    MenuAdapter.ViewHolder viewHolder = this.holder;
    Intrinsics.checkNotNullParameter(viewHolder, "$holder");
    View localView = viewHolder.detailsView;
    CustomProMenus menuItem = this.item;
    Intrinsics.checkNotNullParameter(menuItem, "$item");
    // The expandable flag is read on every tap, so changing it on the adapter affects listeners
    // that already exist.
    if (menuAdapter.expandable)
    {
      try
      {
        try
        {
          // A visibility of 0 is View.VISIBLE, so a details view that is showing means this tap
          // collapses the row.
          boolean visible = localView.getVisibility() == 0;
          ImageView arrowUp = viewHolder.arrowUp;
          ImageView arrowDown = viewHolder.arrowDown;
          if (visible)
          {
            Log.i("Base Library", "Inside  CLicked 1 ");
            // Collapsing shows the down arrow and sets the up arrow and the details view to 8,
            // View.GONE, so they take no layout space.
            arrowDown.setVisibility(0);
            arrowUp.setVisibility(8);
            localView.setVisibility(8);
          }
          else
          {
            Log.i("Base Library", "Inside  CLicked 2");
            arrowDown.setVisibility(8);
            arrowUp.setVisibility(0);
            // expandItem gets the holder and position before the details view is made visible.
            menuAdapter.expandItem(viewHolder, i);
            localView.setVisibility(0);
          }
        }
        catch (Exception localException1)
        {
          // A failure while toggling is printed and swallowed, so the listener below is still
          // notified.
          localException1.printStackTrace();
        }
        // The listener hears about both expanding and collapsing taps; a null listener skips the
        // call.
        MenuItemListener listener = menuAdapter.listener;
        if (listener != null) {
          listener.onItemSelected(menuItem);
        }
      }
      catch (Exception localException2)
      {
        localException2.printStackTrace();
      }
    }
    else
    {
      menuAdapter.onItemClick.invoke(menuItem);
    }
  }
}
