/*
 * Click listener whose kind picks the action. Kind 0 casts target to a MenuAdapter and argument to
 * a CustomProMenus, then passes the item to the adapter's listener. Every other kind casts target
 * to a Kotlin Function1 and argument to a page Value, then calls the function with that page.
 */
package app.ui2;

import android.view.View;

import app.lists.PageListAdapter;

import com.obvomex.wordpress.network.models.asyncDashboard.Value;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.obvomex.wordpress.network.models.defaultData.CustomProMenus;

public final class ItemClickListener
        implements View.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Arguments are kind, target, argument; target is the receiver (adapter or callback) and
     * argument is the item handed to it.
     */
    public ItemClickListener(int i, Object obj, Object obj1)
    {
        this.kind = i;
        this.target = obj;
        this.argument = obj1;
    }

    @Override
    public final void onClick(View view)
    {
        int i = this.kind;
        Object obj = this.argument;
        Object obj1 = this.target;
        switch (i)
        {
        case 0:
            MenuAdapter menuadapter = (MenuAdapter)obj1;
            CustomProMenus menuitem = (CustomProMenus)obj;
            Intrinsics.checkNotNullParameter(menuadapter, "this$0");
            Intrinsics.checkNotNullParameter(menuitem, "$item");
            try
            {
                MenuItemListener listener = menuadapter.listener;
                if (listener != null)
                {
                    // A null listener means the menu click does nothing; exceptions from the
                    // listener are printed, not rethrown.
                    listener.notifyItemClick(menuitem);
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            return;

        default:
            Function1 function1 = (Function1)obj1;
            Value value = (Value)obj;
            int j = PageListAdapter.PageViewHolder.defaultFlag;

            Intrinsics.checkNotNullParameter(function1, "$onPageSelected");
            Intrinsics.checkNotNullParameter(value, "$page");
            // The page is passed unchanged to the onPageSelected callback.
            function1.invoke(value);
            break;
        }
    }
}
