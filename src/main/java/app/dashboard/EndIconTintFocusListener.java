/*
 * Focus listener for a date field in the checkout field editor. When the text field gains focus,
 * it opens the fragment's date picker and passes it a TextWatcherSetter that wraps the field and
 * the data-input callback. It then tints the layout's end icon. Losing focus changes nothing.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function1;

public final class EndIconTintFocusListener implements View.OnFocusChangeListener {
    public final CheckoutFieldEditorFragment fragment;
    public final TextInputLayout endIconLayout;
    public final TextInputEditText editText;
    public final Function1 onDataInput;

    public EndIconTintFocusListener(CheckoutFieldEditorFragment fragment, TextInputLayout textInputLayout, TextInputEditText textInputEditText, Function1 function1) {
        this.fragment = fragment;
        this.endIconLayout = textInputLayout;
        this.editText = textInputEditText;
        this.onDataInput = function1;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        int i = CheckoutFieldEditorFragment.ZERO;
        CheckoutFieldEditorFragment checkoutFieldEditorFragment = this.fragment;
        Intrinsics.checkNotNullParameter(checkoutFieldEditorFragment, "this$0");
        Function1 function1 = this.onDataInput;
        Intrinsics.checkNotNullParameter(function1, "$onDataInput");
        if (hasFocus) {
            checkoutFieldEditorFragment.showDatePicker(new TextWatcherSetter(editText, function1));
            // getEndIconDrawable returns null when the layout has no end icon, and the tint is
            // then skipped.
            Drawable endIcon = endIconLayout.getEndIconDrawable();
            if (endIcon != null) {
                // The tint value is the result of k1.y_2.i applied to the fragment's hintColor.
                endIcon.setTint(k1.y_2.i(checkoutFieldEditorFragment.hintColor));
            }
        }
    }
}
