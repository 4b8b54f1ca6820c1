/*
 * Runs one of several deferred actions, picked by the code p, on the object q. The actions reset a
 * list, finish web view loading, give up on a slow message intent, or complete a disconnect.
 */
package androidx.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.obvomex.baselibrary.webview.AMSWebView;

import java.util.concurrent.ExecutorService;

import a0.LogHelper;

import bf.ConnectionState;

import df.ConnectionManager;

import pusher.ExecutorFactory;

import t4.ScopeOwner;

import xd.IntentHandler;

import kotlin.jvm.internal.Intrinsics;

public final class l_2 implements Runnable {
    public final int p;
    public final Object q;

    public l_2(Object action, int i) {
        this.p = i;
        this.q = action;
    }

    @Override
    public final void run() {
        // There is no case 0: code 0, and any code above 4, takes the connection-manager branch.
        switch (this.p) {
            case 1:
                Intrinsics.checkNotNullParameter((ScopeOwner) this.q, "this$0");
                throw null;
            case 2: {
                AMSPostListComposeView view = (AMSPostListComposeView) this.q;
                Intrinsics.checkNotNullParameter(view, "this$0");
                RecyclerView recyclerView = view.recyclerView;
                if (recyclerView != null) {
                    // The list may not be created yet; in that case nothing is done.
                    recyclerView.d0(0);
                }
                return;
            }
            case 3: {
                AMSWebView webView = (AMSWebView) this.q;
                Intrinsics.checkNotNullParameter(webView, "this$0");
                webView.finishLoading();
                return;
            }
            case 4: {
                IntentHandler.PendingIntentTask pendingTask = (IntentHandler.PendingIntentTask) this.q;
                LogHelper.log("FirebaseMessaging",
                        "Service took too long to process intent: " + pendingTask.intent.getAction() + " Releasing WakeLock.");
                // trySetResult does not throw when the task is already complete, so this timeout
                // path can race with normal completion.
                pendingTask.completionSource.trySetResult(null);
                return;
            }
            default: {
                ConnectionManager connectionManager = (ConnectionManager) this.q;
                // The work happens only while the state is DISCONNECTING; if another change came
                // first, the run does nothing.
                if (connectionManager.state == ConnectionState.DISCONNECTING) {
                    connectionManager.updateState(ConnectionState.DISCONNECTED);
                    ExecutorFactory factory = connectionManager.factory;
                    // Shutdown and nulling happen under the factory's lock, and each field is
                    // nulled after shutdown, so a repeated run finds null and skips it.
                    synchronized (factory) {
                        ExecutorService eventExecutor = factory.eventExecutor;
                        if (eventExecutor != null) {
                            eventExecutor.shutdown();
                            factory.eventExecutor = null;
                        }
                        ExecutorService timerExecutor = factory.timerExecutor;
                        if (timerExecutor != null) {
                            timerExecutor.shutdown();
                            factory.timerExecutor = null;
                        }
                    }
                }
                return;
            }
        }
    }
}
