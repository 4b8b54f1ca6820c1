/*
 * This class also routes several callback interfaces through one class by casting a single stored
 * target. Each method is valid only for its matching target type, and a mismatch throws
 * ClassCastException. The callbacks cover a piecewise curve inversion, a send-failure report, a
 * connectivity-aware pull-to-refresh, latch release on task completion, camera-state reset and a
 * scope value capture.
 */
package app.transform2;

import android.content.Context;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import maps.CameraEventsNode;

import com.obvomex.baselibrary.custompages.AMSCustomCategoryListView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.sentry.clientreport.DiscardReason;
import io.sentry.IScope;
import io.sentry.ScopeCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import listeners.ReloadListener;

import resources.Drawables;

import util.CommonUtils;

public final class ReferenceHandler implements TitleBarListener, SwipeRefreshLayout.OnRefreshListener, Continuation,
        GoogleMap.OnCameraMoveCanceledListener, ScopeCallback {
    public final Object target;
    @Override // transform.TitleBarListener
    public final double evaluate(double x) {
        TransferCurve curve = (TransferCurve) target;
        double scale = curve.scale;
        double breakPoint = curve.breakPoint;
        double linearScale = curve.linearScale;
        // Inputs at or above breakPoint*linearScale use the power branch, and lower inputs use the
        // linear branch. For example, with breakPoint 0.5, linearScale 2 and linearOffset 0, an
        // input of 0.6 falls below 1.0 and yields 0.3.
        return x >= breakPoint * linearScale
                ? (Math.pow(x - curve.powerOffset, 1.0 / curve.gamma) - curve.offset) / scale
                : (x - curve.linearOffset) / linearScale;
    }
    /**
     * This method does not override an interface method. It passes the hint to
     * CommonUtils.logNotInstanceOf with the hints class, then records a NETWORK_ERROR discard
     * through the transport's client report recorder.
     */
    public final void onSendFailure(Object hint) {
        io.sentry.transport.b_2.b_3 sender = (io.sentry.transport.b_2.b_3) target;
        io.sentry.transport.b_2 transport = sender.this$0;
        CommonUtils.logNotInstanceOf(transport.r.getLogger(), io.sentry.hints.j_2.class, hint);
        transport.r.getClientReportRecorder().w(DiscardReason.NETWORK_ERROR, sender.p);
    }
    @Override
    public final void onRefresh() {
        AMSCustomCategoryListView listView = (AMSCustomCategoryListView) target;
        SwipeRefreshLayout layout = listView.swipeRefreshLayout;
        // The refreshing indicator is cleared before the connectivity check, so it stops on both
        // the online and offline paths.
        layout.setRefreshing(false);
        Context context = listView.appContext;
        if (CommonUtils.isConnected(context)) {
            ImageView image = listView.errorImage;
            if (image != null) {
                // 8 is View.GONE. When online, the error image is hidden and the reload listener,
                // if one is set, fetches again.
                image.setVisibility(8);
            }
            ReloadListener listener = listView.reloadListener;
            if (listener != null) {
                listener.reload();
            }
        } else {
            ImageView image = listView.errorImage;
            if (image != null) {
                // When offline, the no-internet drawable is set and then shown, since 0 is
                // View.VISIBLE. No reload is attempted, and each step is skipped if errorImage is
                // null.
                image.setImageResource(Drawables.noInternetImage());
            }
            ImageView image1 = listView.errorImage;
            if (image1 != null) {
                image1.setVisibility(0);
            }
        }
    }
    @Override
    public final Object then(Task task){
        CountDownLatch latch = (CountDownLatch) target;
        // Releases one count on the latch whatever the task's outcome, so a thread waiting on it
        // can proceed. The continuation result is null.
        latch.countDown();
        return null;
    }
    @Override
    public final void onCameraMoveCanceled() {
        CameraEventsNode node = (CameraEventsNode) target;
        // A cancelled camera move marks the shared camera state as no longer moving.
        node.cameraState.isMoving.setValue(Boolean.FALSE);
    }
    @Override
    public final void run(IScope value) {
        ((AtomicReference) target).set(value.d);
    }
    public ReferenceHandler(Object obj){
        target = obj;
    }
}
