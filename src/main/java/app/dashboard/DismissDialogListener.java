/*
 * Dialog button handler that closes the ProfileFragment's current dialog, whichever button was
 * pressed.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final ProfileFragment owner;

    public DismissDialogListener(ProfileFragment profileFragment) {
        this.owner = profileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = ProfileFragment.NO_ID;
        ProfileFragment this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // mDialog must be assigned before the dialog can be clicked; if it never was, an
        // uninitialized-property exception is thrown instead of dismissing.
        Dialog dialog = this$0.mDialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mDialog");
            throw null;
        }
    }
}
