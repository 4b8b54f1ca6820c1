/*
 * Turns a date picker's date-set event into one text value: the chosen day, month and year are
 * joined into a string and passed to the stored callback.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import kotlin.jvm.functions.Function1;

public final class DateSetCallbackListener implements DatePickerDialog.OnDateSetListener {
    public final Function1 onDateSet;

    public DateSetCallbackListener(Function1 function1) {
        this.onDateSet = function1;
    }

    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        int i = CheckoutAdditionalFieldsFragment.DEFAULT_INDEX;
        Function1 function1 = this.onDateSet;
        Intrinsics.checkNotNullParameter(function1, "$onDateSet");
        // DatePicker months count from zero, hence the +1; day 9, monthOfYear 0, year y gives "9/
        // 1/ y", with a space after each slash.
        function1.invoke(dayOfMonth + "/ " + (monthOfYear + 1) + "/ " + year);
    }
}
