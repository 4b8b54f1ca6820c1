/*
 * Runnable that, if its ConsentFragment is still attached, starts HomeActivity with a fixed set of
 * intent flags and finishes the current activity.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;

import com.obvomex.wordpress.ui.activities.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateHomeRunnable implements Runnable {
    public final ConsentFragment fragment;

    public NavigateHomeRunnable(ConsentFragment consentFragment) {
        this.fragment = consentFragment;
    }

    @Override
    public final void run() {
        int i = ConsentFragment.DEFAULT_MODE;
        ConsentFragment this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // requireActivity throws when the fragment is detached, so a run after the fragment is
        // removed does nothing instead of crashing.
        if (this$0.isAdded()) {
            Activity requireActivity = this$0.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            Intent intent = new Intent(requireActivity, (Class<?>) HomeActivity.class);
            intent.setFlags(805339136);
            requireActivity.startActivity(intent);
            // finish follows startActivity, so the current activity closes only after the home
            // screen has been launched.
            requireActivity.finish();
        }
    }
}
