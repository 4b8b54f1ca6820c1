/*
 * One listener class serves five unrelated callback interfaces, and each method casts the single
 * target object to the type it needs. The refresh callback works on a DashboardFragment, the
 * transfer function on a TransferCurve, the camera callback on a CameraEventsNode, the polygon
 * callback on a MapElementApplier and the task continuation on a TaskCompletionSource. An instance
 * is only usable through the interface matching its target; calling any other method throws
 * ClassCastException.
 */
package app.dashboard;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import selbetra.DashboardBinding;

import colorspace.DoubleOperator;
import colorspace.TransferCurve;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mapnodes.CameraEventsNode;
import mapnodes.CameraState;
import mapnodes.ClickListenerElement;
import mapnodes.MapElement;
import mapnodes.MapElementApplier;
import mapnodes.PolygonElement;

import tasks.TaskUtils;

public final class DispatchListener implements SwipeRefreshLayout.OnRefreshListener, GoogleMap.OnPolygonClickListener, DoubleOperator, Continuation, GoogleMap.OnCameraMoveListener {
    /**
     * Held as Object so one class can back every interface; its runtime type decides which method
     * may be called.
     */
    public final Object target;

    public DispatchListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onRefresh() {
        DashboardFragment this$0 = (DashboardFragment) target;
        int i = DashboardFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        DashboardBinding binding = (DashboardBinding) this$0.getBinding();
        // Clears the social icons and hides their row before reloading, so icons from the previous
        // load are not left on screen while the dashboard refreshes.
        binding.socialIconsContainer.removeAllViews();
        DashboardBinding binding2 = (DashboardBinding) this$0.getBinding();
        View llSocialIcons = binding2.socialIcons;
        Intrinsics.checkNotNullExpressionValue(llSocialIcons, "binding.llSocialIcons");
        llSocialIcons.setVisibility(View.GONE);
        this$0.refreshDashboard();
    }

    @Override
    public double apply(double d) {
        TransferCurve curve = (TransferCurve) target;
        double scale = curve.scale;
        double threshold = curve.threshold;
        // Piecewise curve: at or above the threshold a power segment, below it a straight line.
        // For example, with threshold 0.5, slope 2 and base 0, an input of 0.25 gives 0.25 * 2 + 0
        // = 0.5.
        if (d >= threshold) {
            return Math.pow((scale * d) + curve.offset, curve.exponent) + curve.shift;
        }
        return (d * curve.slope) + curve.base;
    }

    @Override
    public void onCameraMove() {
        CameraEventsNode this$0 = (CameraEventsNode) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CameraState cameraState = this$0.state;
        GoogleMap googleMap = this$0.map;
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        Intrinsics.checkNotNullExpressionValue(cameraPosition, "map.cameraPosition");
        // Writes the map's current position into the shared camera state on every move, so readers
        // of that state follow the camera while it moves.
        cameraState.cameraPosition.setValue(cameraPosition);
    }

    @Override
    public void onPolygonClick(Polygon polygon) {
        MapElementApplier this$0 = (MapElementApplier) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(polygon, "polygon");
        Function1 listener = null;
        // Scans the applier's elements for a click listener and invokes the one found with the
        // tapped polygon; with none found, the tap is ignored.
        for (MapElement node : this$0.polygons) {
            if (node instanceof PolygonElement) {
                if (Intrinsics.areEqual(null, polygon)) {
                    listener = null;
                    break;
                }
            }
            if (node instanceof ClickListenerElement) {
                listener = (Function1) ((ClickListenerElement) node).clickListener.getValue();
            }
        }

        if (listener != null) {
            listener.invoke(polygon);
        }
    }

    @Override
    public Object then(Task task) {
        TaskCompletionSource tcs = (TaskCompletionSource) target;
        ExecutorService executor = TaskUtils.CONTINUATION_EXECUTOR;
        if (task.isSuccessful()) {
            // trySetResult and trySetException do nothing if the source is already completed, so a
            // second completion cannot throw.
            tcs.trySetResult(task.getResult());
        } else {
            Exception result = task.getException();
            // A failed task must carry an exception; a null one throws here and the source is left
            // incomplete.
            Objects.requireNonNull(result);
            tcs.trySetException(result);
        }
        // The continuation's own result is unused; the outcome travels only through the completion
        // source.
        return null;
    }

}
