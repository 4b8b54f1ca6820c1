/*
 * These adapters route several unrelated callback interfaces through one class. Each callback
 * casts the single stored target to the type that callback needs. A caller must therefore build
 * each instance with a target that matches the callback it will receive; any other call throws
 * ClassCastException. The int passed to the constructor is discarded, so nothing at runtime checks
 * which callback an instance was meant for.
 */
package app.transform2;

import android.database.sqlite.SQLiteDatabase;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import maps.MapController;
import maps.MapElement;
import maps.MarkerElement;
import maps.MarkerStateElement;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.dashboard.MyOrdersFragment;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import adapters.ListAdapter;

import persistence.EventStore;

import util.CommonUtils;

public final class CallbackAdapter implements TitleBarListener, OnCompleteListener, SwipeRefreshLayout.OnRefreshListener,
        EventStore.DbFunction, GoogleMap.OnInfoWindowClickListener {

    /**
     * The object every callback casts and acts on; its runtime type decides which callback can be
     * used without failing.
     */
    public final Object target;

    // the second argument only tells the callbacks apart; it is not stored
    public CallbackAdapter(Object obj, int variant) {
        target = obj;
    }

    @Override
    public final void onRefresh() {
        // Pull-to-refresh only asks the fragment's list adapter to refresh; this method does not
        // clear the refreshing indicator.
        MyOrdersFragment fragment = (MyOrdersFragment) target;
        ListAdapter adapter = fragment.mAdapter;
        adapter.refresh();
    }

    @Override
    public final Object apply(Object obj) {
        EventStore store = (EventStore) target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // Clears every dropped-event row first, then stamps last_metrics_upload_ms with the store
        // clock's current time, both through the database passed in; the function always returns
        // null.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
        return null;
    }
    @Override
    public final void onInfoWindowClick(Marker marker) {
        MapController controller = (MapController) target;
        Function1 listener = null;
        // The scan stops at the first MarkerElement whose marker equals the clicked one. If no
        // MarkerElement matches, the listener is the one from the last MarkerStateElement seen,
        // taken without comparing markers.
        for (MapElement element : (ArrayList<MapElement>) controller.elements) {
            if (element instanceof MarkerElement) {
                MarkerElement markerElement = (MarkerElement) element;
                if (Intrinsics.areEqual(markerElement.marker, marker)) {
                    listener = markerElement.onInfoWindowClick;
                    break;
                }
            }
            if (element instanceof MarkerStateElement) {
                listener = (Function1) ((MarkerStateElement) element).onInfoWindowClick.getValue();
            }
        }
        // When nothing supplies a listener, the click is ignored.
        if (listener != null) {
            listener.invoke(marker);
        }
    }
    @Override
    public final void onComplete(Task task){
        ((Function1) target).invoke(task);
    }
    @Override
    public final double evaluate(double value) {
        RgbColorSpace space = (RgbColorSpace) target;
        // Runs the space's transfer function and passes the result to CommonUtils.clamp along with
        // the space's min and max.
        return CommonUtils.clamp(space.transferFunction.evaluate(value), space.min, space.max);
    }
}
