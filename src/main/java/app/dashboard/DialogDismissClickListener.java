/*
 * Dismisses the given dialog when its view is clicked; both values of kind lead to the same
 * dismiss call, so kind does not change the outcome.
 */
package app.dashboard;

import android.app.AlertDialog;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog alertDialog;

    public DialogDismissClickListener(AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int i = CartFragment.DEFAULT_INDEX;
                this.alertDialog.dismiss();
                return;
            default:
                int i2 = CheckoutFieldEditorFragment.ZERO;
                this.alertDialog.dismiss();
                return;
        }
    }
}
