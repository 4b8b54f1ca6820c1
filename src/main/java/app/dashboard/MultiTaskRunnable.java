/*
 * Runnable dispatching on the kind given at construction, casting its two Object arguments to the
 * types that kind needs. Kind 0 matches a compose view's minimum height to the DashboardFragment's
 * cart layout parent. Kind 1 logs an implicit event under a CrashGuard, and kind 2 flushes an IHub
 * using the options' flush timeout. Every other kind runs a completion check on its first argument
 * with the given timestamp.
 */
package app.dashboard;

import io.sentry.SentryDate;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import appevents.EventsLogger;

import codeless.CodelessEventLogger;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import crashshield.CrashGuard;

import io.sentry.IHub;
import io.sentry.SentryOptions;

import kotlin.jvm.internal.Intrinsics;

import sdk.SdkSettings;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                View cartLayoutParent;
                AmsComposeView composeView = (AmsComposeView) first;
                DashboardFragment this$0 = (DashboardFragment) second;
                int i = DashboardFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // cartLayoutParent must have been assigned on the fragment; otherwise an
                // uninitialized-property exception is thrown and no height is set.
                cartLayoutParent = this$0.cartLayoutParent;
                if (cartLayoutParent != null) {
                    composeView.setMinimumHeight(cartLayoutParent.getHeight());
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mCartLayoutParent");
                    throw null;
                }

            case 1:
                String _eventName = (String) first;
                Bundle parameters = (Bundle) second;
                CodelessEventLogger eventLogger = CodelessEventLogger.INSTANCE;
                // Once CodelessEventLogger is marked as crashed, events are dropped without
                // logging.
                if (CrashGuard.hasCrashed(CodelessEventLogger.class)) {
                    return;
                }
                try {
                    Intrinsics.checkNotNullParameter(_eventName, "$eventName");
                    Intrinsics.checkNotNullParameter(parameters, "$parameters");
                    Context applicationContext = SdkSettings.getApplicationContext();
                    // A fresh EventsLogger is built from the application context on every run.
                    new EventsLogger(applicationContext, null).logImplicitEvent(parameters, _eventName);
                    return;
                } catch (Throwable th) {
                    // Any failure marks CodelessEventLogger as crashed, so later runs of this case
                    // return at the check above.
                    CrashGuard.handleCrash(CodelessEventLogger.class, th);
                    return;
                }

            case 2:
                IHub hub = (IHub) first;
                SentryOptions options = (SentryOptions) second;
                // The flush waits no longer than the timeout configured in the options.
                hub.flush(options.getFlushTimeoutMillis());
                break;

            default:
                io.sentry.android.okhttp.a_2 event = (io.sentry.android.okhttp.a_2) first;
                SentryDate timestamp = (SentryDate) second;
                Intrinsics.checkNotNullParameter(event, "this$0");
                Intrinsics.checkNotNullParameter(timestamp, "$timestamp");
                // Nothing runs when h.get() returns true.
                if (!event.h.get()) {
                    Iterable spans = (Iterable) event.c.values();
                    boolean allFinished = true;
                    // allFinished stays true only if f() returns true for every value in c; an
                    // empty c counts as all finished.
                    for (Object span : spans) {
                        if (!((io.sentry.m0_2) span).f()) {
                            allFinished = false;
                            break;
                        }
                    }

                    // Finish unless some spans are still open while the root span is already finished.
                    if (!allFinished) {
                        io.sentry.m0_2 rootSpan = event.e;
                        if (rootSpan != null && rootSpan.f()) {
                            return;
                        }
                    }
                    // Reached when every value reports f() true, or when e is null or its f() is
                    // false.
                    io.sentry.android.okhttp.a_2.b(event, timestamp, null, 2);
                }
                break;

        }
    }
}
