/*
 * Bundles several small deferred jobs into one Runnable, selected by an integer tag and working on
 * two stored objects whose types depend on that tag. The jobs are rethrowing a fragment
 * strict-mode violation, passing table names to each tracker observer wrapper, running a runnable
 * with failure reporting, unsubscribing a channel, and handing an SDK version to a cache. Tag 5
 * and any value outside 0 to 4 run the cache job.
 */
package tasks;

import aa.s_2;

import androidx.fragment.app.strictmode.Violation;
import androidx.room.e_2$a;
import androidx.room.e_2$b;

import dispatch.DispatchTask;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import uc.j_2$a;

import kotlin.jvm.internal.Intrinsics;

public final class ActionRunnable implements Runnable {
    /**
     * First operand of the selected job; despite its name, only tag 0 treats it as a policy
     * string.
     */
    public final Object policy;

    /**
     * Second operand; tag 2 does not read it, and for the cache job it may be null.
     */
    public final Object violationRunnable;

    public final int tag;

    public ActionRunnable(int tag, Object policy, Object violationRunnable) {
        this.tag = tag;
        this.policy = policy;
        this.violationRunnable = violationRunnable;
    }

    @Override
    public final void run() {
        // The tag selects which of the bundled deferred actions runs.
        switch (this.tag) {
            case 0:
                String string = (String) this.policy;
                Violation violation = (Violation) this.violationRunnable;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                a0.g_2.o("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + string, violation);
                // The violation is thrown on whatever thread runs this, so that thread fails with
                // it.
                throw violation;
            case 1:
                androidx.room.e_2 this$0 = (androidx.room.e_2) this.policy;
                String[] tables = (String[]) this.violationRunnable;
                int stubFlag = e_2$b.f;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                androidx.room.c_2 tracker = this$0.b;
                // The copy keeps later changes to the caller's array from reaching the observers.
                String[] resolvedTableNames = Arrays.copyOf(tables, tables.length);
                tracker.getClass();
                Intrinsics.checkNotNullParameter(resolvedTableNames, "tables");
                // The lock on tracker.j is held for the whole walk, so code using the same lock
                // cannot change the entries mid-iteration.
                synchronized (tracker.j) {
                    Iterator<Map.Entry<androidx.room.c_2.c_3, androidx.room.c_2.d_2>> it = tracker.j.iterator();
                    p.b_2.e_2 safeIterator = (p.b_2.e_2) it;
                    while (safeIterator.hasNext()) {
                        Map.Entry next = (Map.Entry) safeIterator.next();
                        Intrinsics.checkNotNullExpressionValue(next, "(observer, wrapper)");
                        androidx.room.c_2.c_3 key = (androidx.room.c_2.c_3) next.getKey();
                        androidx.room.c_2.d_2 wrapper = (androidx.room.c_2.d_2) next.getValue();
                        key.getClass();
                        // Keys of type e_2$a are skipped; every other wrapper receives the copied
                        // names.
                        if (!(key instanceof e_2$a)) {
                            wrapper.b(resolvedTableNames);
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                }
                break;
            case 2:
                s_2.b_2 observer = (s_2.b_2) this.policy;
                s_2 featureManager = s_2.a;
                observer.b();
                return;
            case 3:
                Runnable runnable = (Runnable) this.policy;
                uc.j_2.b_2 futureCallback = (uc.j_2.b_2) this.violationRunnable;
                // A failure is reported to the callback and then rethrown, so the executing thread
                // still sees it.
                try {
                    runnable.run();
                    return;
                } catch (Exception e2) {
                    ((j_2$a) futureCallback).a(e2);
                    throw e2;
                }
            case 4:
                af.c_2 manager = (af.c_2) this.policy;
                af.d_2 notifier = (af.d_2) this.violationRunnable;
                cf.a_2 connection = manager.c;
                String notifierId = notifier.i();
                df.c_2 socketConnection = (df.c_2) connection;
                socketConnection.getClass();
                // The work is posted as a task with code 3 rather than done here, and the notifier
                // is marked UNSUBSCRIBED right after posting, without waiting for the task.
                socketConnection.a.b(new DispatchTask(3, socketConnection, notifierId));
                notifier.l(ze.b_2.UNSUBSCRIBED);
                return;
            default:
                io.sentry.cache.g_2 cache = (io.sentry.cache.g_2) this.policy;
                io.sentry.protocol.o_2 sdkVersion = (io.sentry.protocol.o_2) this.violationRunnable;
                // A null version goes to the static helper with ".options-cache" and
                // "sdk-version.json"; any other value is passed to the cache's i under the same
                // file name.
                if (sdkVersion == null) {
                    io.sentry.cache.c_2.a(cache.a, ".options-cache", "sdk-version.json");
                    return;
                } else {
                    cache.i(sdkVersion, "sdk-version.json");
                    return;
                }
        }
    }
}
