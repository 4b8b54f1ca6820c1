/*
 * Passes the list item that matches the checked radio button to the field editor's callback.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.widget.RadioGroup;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RadioGroupSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final Function1 onDataInput;
    public final List list;

    public RadioGroupSelectionListener(List list, Function1 function1) {
        this.onDataInput = function1;
        this.list = list;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int i = CheckoutFieldEditorFragment.ZERO;
        Function1 function1 = this.onDataInput;
        List list = this.list;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        Intrinsics.checkNotNullParameter(list, "$list");
        // The checked id is turned into a child index, so the list must follow the group's child
        // order. A checked id with no direct child gives index -1, which list.get rejects.
        Object obj = list.get(group.indexOfChild(group.findViewById(checkedId)));
        function1.invoke(obj
       );
    }
}
