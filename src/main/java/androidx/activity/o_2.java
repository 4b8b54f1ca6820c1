package androidx.activity;

import android.window.OnBackInvokedCallback;

import yf.Callback;

import zf.Intrinsics;

/**
 * Adapts a platform back-invoked event to the stored callback.
 */
public final class o_2 implements OnBackInvokedCallback {
    public final Callback a;

    public o_2(Callback callback) {
        this.a = callback;
    }

    @Override
    public final void onBackInvoked() {
        Callback callback = this.a;
        Intrinsics.checkNotNullParameter(callback, "$onBackInvoked");
        callback.invoke();
    }
}
