/*
 * Maps the checked radio button back to an item in a parallel list and passes that item to the
 * callback.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.widget.RadioGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RadioGroupItemListener implements RadioGroup.OnCheckedChangeListener {
    public final Function1 onDataInput;
    public final List list;

    public RadioGroupItemListener(List list, RadioSelectionCallback function1) {
        this.onDataInput = function1;
        this.list = list;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = CheckoutAdditionalFieldsFragment.DEFAULT_INDEX;
        Function1 function1 = this.onDataInput;
        List list = this.list;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        Intrinsics.checkNotNullParameter(list, "$list");
        // The item is picked by the button's position among the group's children, not by its id:
        // the third child gives list.get(2). A view that is not a direct child gives -1, and
        // list.get then throws.
        Object obj = list.get(group.indexOfChild(group.findViewById(checkedId)));
        function1.invoke(obj
       );
    }
}
