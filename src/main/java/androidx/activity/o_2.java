/*
 * Adapts a Kotlin Function0 to the platform's OnBackInvokedCallback, so the stored function runs
 * each time the system calls onBackInvoked.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class o_2 implements OnBackInvokedCallback {
    public final Function0 a;

    public o_2(Function0 callback) {
        this.a = callback;
    }

    @Override
    public final void onBackInvoked() {
        Function0 callback = this.a;
        Intrinsics.checkNotNullParameter(callback, "$onBackInvoked");
        callback.invoke();
    }
}
