/*
 * Delivers an activity result to the callback registered for its request code, or keeps it for
 * later when no callback is present.
 */
package androidx.activity;

import g.ActivityContract;

public final class g_2 implements Runnable {
    public final ComponentActivity.b r;
    public final int p;
    public final ActivityContract.ResultHolder q;

    public g_2(ComponentActivity.b lock, int code, ActivityContract.ResultHolder result) {
        this.r = lock;
        this.p = code;
        this.q = result;
    }

    @Override
    public final void run() {
        Object obj = this.q.value;
        androidx.activity.result.g_2 lock = this.r;
        // An unknown request code returns at once, and the result is dropped.
        String str = (String) lock.b.get(this.p);
        if (str == null) {
            return;
        }
        androidx.activity.result.g_2.a_2 callbackEntry = (androidx.activity.result.g_2.a_2) lock.f.get(str);
        // With no live callback, the key is removed from h and the value is stored in g under that
        // key, overwriting any earlier stored value.
        if (callbackEntry == null || callbackEntry.a == null) {
            lock.h.remove(str);
            lock.g.put(str, obj);
        } else if (lock.e.remove(str)) {
            callbackEntry.a.a(obj);
        }
    }
}
