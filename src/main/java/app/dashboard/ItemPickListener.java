/*
 * Forwards a list item click to the data-input callback as the string form of the clicked item.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

public final class ItemPickListener implements AdapterView.OnItemClickListener {
    public final Function1 onDataInput;

    public ItemPickListener(Function1 function1) {
        this.onDataInput = function1;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int i = CheckoutFieldEditorFragment.ZERO;
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        // The item is read from the adapter view at click time. The callback gets only its
        // toString result, so it depends on that method giving the value meant for the field.
        function1.invoke(parent.getItemAtPosition(position).toString());
    }
}
