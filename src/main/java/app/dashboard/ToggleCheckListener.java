/*
 * Reports a toggle's new checked state to the data-input callback as the text "true" or "false".
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.widget.CompoundButton;

import kotlin.jvm.functions.Function1;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Function1 onDataInput;

    public ToggleCheckListener(Function1 function1) {
        this.onDataInput = function1;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int i = CheckoutFieldEditorFragment.ZERO;
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        // String.valueOf turns the boolean into "true" or "false", so the callback always receives
        // a String.
        function1.invoke(String.valueOf(isChecked));
    }
}
