/*
 * Opens the state dropdown on touch and uses the view model's country-state data to decide whether
 * to consume the touch. When a country code is set but the state list is null or empty, it returns
 * false so the view handles the touch itself. It returns true when there is no country code or
 * when the state list is non-empty.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.viewmodel.CountryStatesViewModel;
import com.obvomex.wordpress.network.models.countries.State;

import java.util.Collection;

public final class StateDropdownTouchListener implements View.OnTouchListener {
    public final AutoCompleteTextView dropdown;
    public final CheckoutFieldEditorFragment fragment;

    public StateDropdownTouchListener(AutoCompleteTextView autoCompleteTextView, CheckoutFieldEditorFragment checkoutFieldEditorFragment) {
        this.dropdown = autoCompleteTextView;
        this.fragment = checkoutFieldEditorFragment;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        int i = CheckoutFieldEditorFragment.ZERO;
        CheckoutFieldEditorFragment checkoutFieldEditorFragment = this.fragment;
        Intrinsics.checkNotNullParameter(checkoutFieldEditorFragment, "this$0");
        AutoCompleteTextView autoCompleteTextView = this.dropdown;
        autoCompleteTextView.requestFocus();
        autoCompleteTextView.showDropDown();
        // countryCode is read as a CharSequence, and an empty code skips the states check.
        int length = ((CharSequence) ((CountryStatesViewModel) checkoutFieldEditorFragment.getViewModel()).getCountryStates().countryCode).length();
        if (length != 0) {
            Collection<State> states = (Collection) ((CountryStatesViewModel) checkoutFieldEditorFragment.getViewModel()).getCountryStates().states;
            // A null state list is treated the same as an empty one.
            if (states == null || states.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
