/*
 * Runs one of several deferred tasks, picked by the code p, on the object q. The tasks run a
 * pending back action once, invoke a function, start profile installation on a background thread,
 * or settle a side sheet.
 */
package androidx.activity;

import android.content.Context;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import c4.ViewDragHelper;

import t4.ScopeOwner;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class i_2 implements Runnable {
    public final int p;
    public final Object q;

    public i_2(Object obj, int i) {
        this.p = i;
        this.q = obj;
    }

    @Override
    public final void run() {
        int i = this.p;
        Object task = this.q;
        switch (i) {
            case 0: {
                ComponentActivity.f_2 onBackPending = (ComponentActivity.f_2) task;
                Runnable runnable = onBackPending.q;
                if (runnable != null) {
                    runnable.run();
                    // The runnable is cleared after it runs, so it runs at most once; a later run
                    // finds null and does nothing.
                    onBackPending.q = null;
                    return;
                }
                return;
            }
            case 1:
                ((Function0) task).invoke();
                return;
            case 2: {
                Context context = (Context) task;
                // Run the profile installation on a single background thread
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new j_2(context, 3));
                return;
            }
            case 3:
                Intrinsics.checkNotNullParameter((ScopeOwner) task, "this$0");
                throw null;
            default: {
                SideSheetBehavior.c_2 settlingTracker = (SideSheetBehavior.c_2) task;
                // Clearing b before the state checks lets settlingTracker be scheduled again
                // later.
                settlingTracker.b = false;
                SideSheetBehavior sideSheetBehavior = settlingTracker.this$0;
                ViewDragHelper viewDragHelper = sideSheetBehavior.i;
                // While the drag helper is present and g() returns true, settlingTracker.a is
                // called again with the same value; otherwise s(a) is called, but only when h_3 is
                // 2.
                if (viewDragHelper == null || !viewDragHelper.g()) {
                    if (sideSheetBehavior.h_3 == 2) {
                        sideSheetBehavior.s(settlingTracker.a);
                        return;
                    }
                    return;
                } else {
                    settlingTracker.a(settlingTracker.a);
                    return;
                }
            }
        }
    }
}
