/*
 * Formats the date picked in the dialog as a day/ month/ year string and passes it to the stored
 * function.
 */
package app.dashboard;

import kotlin.jvm.functions.Function1;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Function1 onDateSet;

    public DateSetListener(Function1 function1) {
        this.onDateSet = function1;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        int i = CheckoutFieldEditorFragment.ZERO;
        // The picker's month is zero-based, hence the +1; day 7 with month index 0 gives "7/ 1/ "
        // followed by the year.
        this.onDateSet.invoke(day + "/ " + (month + 1) + "/ " + year);
    }
}
