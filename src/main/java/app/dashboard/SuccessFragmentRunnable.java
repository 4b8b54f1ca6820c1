/*
 * Runs deferred navigation from the payment screen to a TransactionFragment, passing the outcome
 * as the is_success argument.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import app.common.FragmentNavigationKt;

public final class SuccessFragmentRunnable implements Runnable {
    public final PaymentFragment fragment;
    public final boolean isSuccess;

    public SuccessFragmentRunnable(PaymentFragment paymentFragment, boolean z) {
        this.fragment = paymentFragment;
        this.isSuccess = z;
    }

    public final void run() {
        int i = PaymentFragment.DEFAULT_INDEX;
        PaymentFragment paymentFragment = this.fragment;
        Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
        TransactionFragment transactionFragment = new TransactionFragment();
        Bundle bundle = new Bundle();
        // isSuccess is fixed when the runnable is built, so the result is the value known at that
        // time, not at run time.
        bundle.putBoolean("is_success", this.isSuccess);
        transactionFragment.setArguments(bundle);
        // The bundle is set before navigating so the new fragment can read is_success from its
        // arguments.
        FragmentNavigationKt.navigateTo(paymentFragment, transactionFragment);
    }
}
