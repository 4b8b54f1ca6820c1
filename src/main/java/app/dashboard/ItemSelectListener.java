/*
 * Passes the string form of a clicked dropdown item to the additional-fields input callback.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.functions.Function1;

public final class ItemSelectListener implements AdapterView.OnItemClickListener {
    public final Function1 onDataInput;

    /**
     * Takes a DropdownSelectionCallback but keeps it as a Function1, which onItemClick invokes
     * with a single String.
     */
    public ItemSelectListener(DropdownSelectionCallback function1) {
        this.onDataInput = function1;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int i = CheckoutAdditionalFieldsFragment.DEFAULT_INDEX;
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        function1.invoke(parent.getItemAtPosition(position).toString());
    }
}
