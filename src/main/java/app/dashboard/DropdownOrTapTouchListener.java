/*
 * One touch listener class serves two behaviours chosen by caseIndex. Case 0 treats target as an
 * AutoCompleteTextView and opens its suggestion list on every touch, consuming the event. Any
 * other index treats target as a TapHandler: on finger-up it runs handleTap and records whether
 * this tap followed the previous one within 300 ms.
 */
package app.dashboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import app.gesture.TapHandler;

public final class DropdownOrTapTouchListener implements View.OnTouchListener {
    /**
     * 0 picks the dropdown branch and any other value picks the tap branch, so target must be the
     * type that branch casts to.
     */
    public final int caseIndex;
    public final Object target;

    public DropdownOrTapTouchListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        switch(this.caseIndex) {
            case 0:
                AutoCompleteTextView autoCompleteTextView2 = (AutoCompleteTextView) this.target;
                int i = CheckoutFieldEditorFragment.ZERO;
                autoCompleteTextView2.requestFocus();
                autoCompleteTextView2.showDropDown();
                return true;
            default: {

                TapHandler tracker = (TapHandler) this.target;

                tracker.getClass();
                // Action 1 is MotionEvent.ACTION_UP, so only finger lifts count as taps.
                if (event.getAction() == 1) {
                    // A tap more than 300 ms after the previous one is not a repeated tap
                    long l = System.currentTimeMillis() - tracker.lastTapTime;
                    boolean bl = false;
                    // A gap of 450 ms, or a negative gap after a clock change, falls outside
                    // 0..300 and clears repeatedTap before handleTap. A gap of 120 ms keeps the
                    // true value left by the previous tap.
                    if (!(0 <= l && l <= 300)) {
                        bl = true;
                    }
                    if (bl) {
                        tracker.repeatedTap = false;

                    }
                    tracker.handleTap();
                    // Set after handleTap so that the next tap inside the window sees this one.
                    tracker.repeatedTap = true;
                    tracker.lastTapTime = System.currentTimeMillis();
                }
                // Returning false lets the view go on with its own touch handling.
                return false;
            }

        }
    }
}
