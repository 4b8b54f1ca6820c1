package androidx.activity;

import android.os.Bundle;

/**
 * Supplies a saved-state Bundle for an activity. Code 0 calls ComponentActivity.f, and any other
 * code casts the activity to androidx.fragment.app.s_2 and calls its l method instead.
 */
public final class d_2 implements androidx.savedstate.a_2.b_2 {
    public final int a;
    public final ComponentActivity b;

    public d_2(ComponentActivity componentActivity, int i) {
        this.a = i;
        this.b = componentActivity;
    }

    @Override
    public final Bundle a() {
        int i = this.a;
        ComponentActivity componentActivity = this.b;
        switch (i) {
            case 0:
                return ComponentActivity.f(componentActivity);
            default:
                // If the activity is not an s_2, this cast throws a ClassCastException.
                return androidx.fragment.app.s_2.l((androidx.fragment.app.s_2) componentActivity);
        }
    }
}
