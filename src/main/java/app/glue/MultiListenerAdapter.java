/*
 * Serves several callback interfaces from one class, and each method casts the shared target to
 * the type it needs, so an instance is meant for one callback. The callbacks either forward to the
 * target, return it, or use it as a function or lock owner.
 */
package app.glue;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.database.Cursor;
import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;

import io.sentry.IScope;
import io.sentry.ScopeCallback;
import logging.AppLogger;

/**
 * Implements several callback interfaces; each method casts the target to the type it expects.
 */
public final class MultiListenerAdapter implements l1.h_2, OnFailureListener, cb.b_2.a_2, bb.r.a_2, xc.a_2,
        GoogleMap.OnMapLongClickListener, ScopeCallback, tc.e_2 {
    public final Object target;
    public MultiListenerAdapter(Object target) { this.target = target; }

    /**
     * Returns the target itself and ignores the container.
     */
    @Override
    public Object create(tc.b_2 container) {
        return target;
    }

    @Override
    public Object apply(Object value) {
        bb.r rule = (bb.r) target;
        Cursor cursor = (Cursor) value;
        ra.b_2 ignored = bb.r.u;
        rule.getClass();
        // Each row's integer in column 0 and text in column 1 are passed to rule.i with
        // MAX_RETRIES_REACHED; the method returns null.
        while (cursor.moveToNext()) {
            int number = cursor.getInt(0);
            String text = cursor.getString(1);
            rule.i(number, xa.c_2.a_2.MAX_RETRIES_REACHED, text);
        }
        return null;
    }

    @Override
    public void c(Bundle bundle) {
        vc.a_2 owner = (vc.a_2) target;
        owner.a.c(bundle);
    }

    @Override
    public void run(IScope holder) {
        io.sentry.android.core.internal.gestures.d_2 owner =
                (io.sentry.android.core.internal.gestures.d_2) target;
        owner.getClass();
        // The check and the clear happen under holder.n, so holder is cleared only if its b is
        // still owner.e at that moment.
        synchronized (holder.n) {
            if (holder.b == owner.e) {
                holder.a();
            }
        }
    }

    @Override
    public Object f() {
        return ((bb.d_2) target).k();
    }

    @Override
    public double g(double value) {
        // Applies the opto-electronic transfer function, mapping a linear value to encoded.
        return ((android.graphics.ColorSpace.Rgb) (android.graphics.ColorSpace) target)
                .getOetf().applyAsDouble(value);
    }

    @Override
    public void onFailure(Exception exc) {
        Function1 callback = (Function1) target;
        Intrinsics.checkNotNullParameter(callback, "$isDownloaded");
        Intrinsics.checkNotNullParameter(exc, "it");
        AppLogger.log(
                "MLKitDownload",
                "Model download failed: " + exc.getMessage());
        // After logging, the callback receives FALSE.
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        be.e0_2 owner = (be.e0_2) target;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(latLng, "it");
        ((Function1) owner.b.c_4.getValue()).invoke(latLng);
    }
}
