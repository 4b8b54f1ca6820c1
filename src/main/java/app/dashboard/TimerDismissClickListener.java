/*
 * Handles a dialog button on the payment screen. It stops the fragment's countdown timers, runs
 * the fragment's left-button action and then cancels the dialog.
 */
package app.dashboard;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.View;

import com.obvomex.baselibrary.titlebar.AMSTitleBar;

public final class TimerDismissClickListener implements View.OnClickListener {
    public final PaymentFragment fragment;
    public final AMSTitleBar.LeftButton leftButton;
    public final AlertDialog dialog;

    public TimerDismissClickListener(PaymentFragment paymentFragment, AMSTitleBar.LeftButton leftButtonType, AlertDialog alertDialog) {
        this.fragment = paymentFragment;
        this.leftButton = leftButtonType;
        this.dialog = alertDialog;
    }

    public final void onClick(View v) {
        int i = PaymentFragment.DEFAULT_INDEX;
        PaymentFragment paymentFragment = this.fragment;
        Intrinsics.checkNotNullParameter(paymentFragment, "this$0");
        AMSTitleBar.LeftButton leftButtonType = this.leftButton;
        Intrinsics.checkNotNullParameter(leftButtonType, "$leftButton");
        // orderDetailsTimer and timeoutTimer can be null and are checked first. redirectTimer is
        // cancelled directly, so it must exist by the time this runs.
        CountDownTimer countDownTimer = paymentFragment.orderDetailsTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        paymentFragment.redirectTimer.cancel();
        CountDownTimer countDownTimer2 = paymentFragment.timeoutTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
        }
        // The timers are stopped before this call so that none of them can fire after the
        // left-button action has run.
        paymentFragment.onLeftButtonClick(leftButtonType, paymentFragment);
        // The dialog is cancelled last, after the left-button action.
        this.dialog.cancel();
    }
}
