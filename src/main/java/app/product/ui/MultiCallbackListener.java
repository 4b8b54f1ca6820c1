/*
 * One object acts as three unrelated callbacks, and each one casts the shared owner to a different
 * type. They are a pull-to-refresh handler for a post list compose view, a failure listener that
 * reports false to a Boolean callback, and a polyline click handler that searches a map node
 * applier's nodes. Which callback fires depends on where the instance is registered, so the owner
 * must match that registration.
 */
package app.product.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import maps.ClickHandlerNode;
import maps.MapNode;
import maps.MapNodeApplier;
import maps.PolylineNode;
import app.work.constraints.NetworkState;

public final class MultiCallbackListener implements SwipeRefreshLayout.OnRefreshListener, OnFailureListener, GoogleMap.OnPolylineClickListener {
    public final Object owner;

    public MultiCallbackListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        AMSPostListComposeView composeView = (AMSPostListComposeView) owner;
        Intrinsics.checkNotNullParameter(composeView, "this$0");
        // The refresh spinner is stopped at once in both outcomes; afterwards either refresh runs
        // or the no-internet image is shown.
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swiperefreshlayout = composeView.swipeRefresh;
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
        // Without a connection, no refresh is attempted: the listener gets onDismiss and the
        // no-internet image is shown.
        if (NetworkState.isConnected(composeView.context)) {
            composeView.refresh();
        } else {
            PostListCallbacks postListCallbacks = composeView.listener;
            if (postListCallbacks != null) {
                postListCallbacks.onDismiss();
            }
            composeView.showNoInternetImage();
        }
    }

    @Override
    public final void onFailure(Exception it) {
        Function1 function1 = (Function1) owner;
        Intrinsics.checkNotNullParameter(function1, "$isDownloaded");
        Intrinsics.checkNotNullParameter(it, "it");
        // The failure is logged with the exception message, and the callback receives false so the
        // caller learns that the download did not complete.
        AppLogger.log("MLKitDownload", "Model download failed: " + it.getMessage());
        function1.invoke(Boolean.FALSE);
    }

    @Override
    public final void onPolylineClick(Polyline polyline) {
        MapNodeApplier applier = (MapNodeApplier) owner;
        Intrinsics.checkNotNullParameter(applier, "this$0");
        Intrinsics.checkNotNullParameter(polyline, "polyline");
        Iterator iterator = applier.nodes.iterator();
        // The last click handler seen is used, unless a matching polyline node ends the search without one.
        Function1 function1 = null;
        Function1 lastHandler = null;
        while (true) {
            if (!iterator.hasNext()) {
                function1 = lastHandler;
                break;
            }
            MapNode node = (MapNode) iterator.next();
            if (node instanceof PolylineNode && Intrinsics.areEqual(null, polyline)) {
                break;
            }
            if (node instanceof ClickHandlerNode) {
                // The handler is read from the node's onPolylineClick holder during the scan, so
                // the value it holds at click time is the one used.
                lastHandler = (Function1) ((ClickHandlerNode) node).onPolylineClick.getValue();
            }
        }
        // If no click handler node was seen, the click is ignored.
        if (function1 != null) {
            function1.invoke(polyline);
        }
    }

}
