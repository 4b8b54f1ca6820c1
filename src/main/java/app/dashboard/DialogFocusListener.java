/*
 * Opens the additional-fields fragment's date picker each time the bound text field gains focus.
 * The picker receives a PriceLabels built from the same field and the data-input callback.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function1;

public final class DialogFocusListener implements View.OnFocusChangeListener {
    public final CheckoutAdditionalFieldsFragment fragment;
    public final TextInputEditText editText;
    public final Function1 onDataInput;

    /**
     * The DateInputCallback is stored as a plain Function1, so any one-argument callback of that
     * type fits here.
     */
    public DialogFocusListener(CheckoutAdditionalFieldsFragment checkoutAdditionalFieldsFragment, TextInputEditText textInputEditText, DateInputCallback function1) {
        this.fragment = checkoutAdditionalFieldsFragment;
        this.editText = textInputEditText;
        this.onDataInput = function1;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        int i = CheckoutAdditionalFieldsFragment.DEFAULT_INDEX;
        CheckoutAdditionalFieldsFragment checkoutAdditionalFieldsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(checkoutAdditionalFieldsFragment, "this$0");
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        // Only focus gain opens the picker; focus loss leaves the field and the callback
        // untouched.
        if (hasFocus) {
            checkoutAdditionalFieldsFragment.showDatePicker(new PriceLabels(editText, function1));
        }
    }
}
