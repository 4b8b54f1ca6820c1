/*
 * Makes any touch on the bound AutoCompleteTextView focus it and open its suggestion list.
 */
package app.dashboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView dropdown;

    public DropdownTouchListener(AutoCompleteTextView autoCompleteTextView) {
        this.dropdown = autoCompleteTextView;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        int i = CheckoutAdditionalFieldsFragment.DEFAULT_INDEX;
        AutoCompleteTextView autoCompleteTextView = this.dropdown;
        autoCompleteTextView.requestFocus();
        autoCompleteTextView.showDropDown();
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true;
    }
}
