/*
 * Adapts ComponentActivity.h to a Function0, so invoke() returns its result for the activity held
 * in p.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {
    public final ComponentActivity p;

    public c_2(ComponentActivity componentActivity) {
        this.p = componentActivity;
    }

    @Override
    public final Object invoke() {
        return ComponentActivity.h(this.p);
    }
}
