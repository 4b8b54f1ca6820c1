/*
 * Runs one of several deferred actions, picked by the code p, on the object q. Codes 0 to 5 cover
 * a helper call, a release, a function call, the profile installer, a list reset and the home
 * screen's startup step. Any other code hands a DispatchTask to the dispatcher's executor.
 */
package androidx.activity;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obvomex.baselibrary.custompost.AMSPostListComposeView;
import com.obvomex.wordpress.ui.activities.HomeActivity;

import ab.Dispatcher;

import b0.AppState;

import i3.DispatchTask;

import app.dashboard.StartupFragment;

import p0.ReleaseTask;

import r4.ResultCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 implements Runnable {
    public final int p;
    public final Object q;

    public j_2(Object action, int i) {
        this.p = i;
        this.q = action;
    }

    @Override
    public final void run() {
        int i = this.p;
        Object task = this.q;
        switch (i) {
            case 0:
                k_2.a((k_2) task);
                return;
            case 1:
                ReleaseTask.release((ReleaseTask) task);
                return;
            case 2:
                ((Function0) task).invoke();
                return;
            case 3:
                // This is the task that i_2 code 2 submits to its one-thread executor, so it runs
                // off the calling thread.
                androidx.profileinstaller.c_2.b((Context) task, new ResultCallback(), androidx.profileinstaller.c_2.a, false);
                return;
            case 4: {
                AMSPostListComposeView view = (AMSPostListComposeView) task;
                Intrinsics.checkNotNullParameter(view, "this$0");
                RecyclerView recyclerView = view.secondRecyclerView;
                // The list may not be created yet; in that case nothing is done.
                if (recyclerView != null) {
                    recyclerView.b0(0);
                }
                return;
            }
            case 5: {
                HomeActivity activity = (HomeActivity) task;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The startup fragment and the navigation update run only while
                // AppState.startupShown is false, but loading is turned off in both cases.
                if (!AppState.startupShown) {
                    activity.showFragment(new StartupFragment(), true);
                    activity.updateNavigation();
                }
                activity.setLoading(false);
                return;
            }
            default: {
                Dispatcher dispatcher = (Dispatcher) task;
                DispatchTask dispatchTask = new DispatchTask(dispatcher);
                // A new DispatchTask is created on each run and handed to the dispatcher's own
                // executor, so this runnable returns without doing the dispatch itself.
                dispatcher.executor.execute(dispatchTask);
                return;
            }
        }
    }
}
