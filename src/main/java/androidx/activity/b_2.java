/*
 * Runs one of several unrelated deferred actions, picked by the int code p, on the object q that
 * the constructor stores. The code is fixed at construction, so each instance always runs the same
 * action when it is handed to a Handler, executor or listener. Code 1 folds a queue of keyboard
 * requests into at most one restart and one show or hide call. Codes 4 and 5 start background work
 * once its constraints are met. Other codes refresh a menu, scroll a page, switch activities or
 * attach click listeners. Any code above 8 falls through to the purchase tracker.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.obvomex.baselibrary.custompages.AMSPageDetailView;
import com.obvomex.wordpress.ui.activities.AnimationActivity;
import com.obvomex.wordpress.ui.activities.HomeActivity;
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase;

import java.lang.ref.Reference;
import java.util.ArrayList;

import fa.CrashShield;

import l5.Logger;

import m2.KeyboardHandle;
import m2.TextInputSession;

import m5.WorkManagerImpl;

import nc.ListenableFuture;

import q5.WorkConstraintsTracker;

import q9.SensitiveDataUtils;

import s1.ListUtils;

import s5.Trackers;

import t4.ScopeOwner;

import u0.RequestQueue;

import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import app.util.ViewUtils;

import v5.WorkTimer;

import androidx.work.impl.utils.futures.AbstractFuture;
import androidx.work.impl.utils.futures.SettableFuture;

import app.work.ConstraintTrackingLog;
import app.work.FutureCallbackRunnable;

import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.facebook.appevents.suggestedevents.ViewObserver;
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class b_2 implements Runnable {
    /**
     * Selects which switch branch run() executes, and so which type q is cast to; a code that does
     * not match q's real type fails with a ClassCastException.
     */
    public final int p;
    /**
     * The receiver of the chosen action, held as Object so that one class can serve every branch.
     */
    public final Object q;

    public b_2(Object runnable, int i) {
        this.p = i;
        this.q = runnable;
    }

    @Override
    public final void run() {
        int i = this.p;
        switch (i) {
            case 0:
                ((ComponentActivity) this.q).invalidateMenu();
                return;
            case 1: {
                TextInputSession textInputSession = (TextInputSession) this.q;
                textInputSession.pendingCallback = null;
                ObjectRef startInputRef = new ObjectRef<>();
                ObjectRef showKeyboardRef = new ObjectRef<>();
                RequestQueue requestQueue = textInputSession.requests;
                int size = requestQueue.size;
                // With an empty queue both refs stay null, so the checks below call neither
                // restartInput nor show or hide; only the pending callback and the queue are
                // cleared.
                if (size > 0) {
                    Object[] items = requestQueue.items;
                    int index = 0;
                    do {
                        TextInputSession.InputRequest inputRequest = (TextInputSession.InputRequest) items[index];
                        // Requests are applied in queue order, so a later request overrides an
                        // earlier one; for example [ordinal 0, ordinal 1] ends with both flags
                        // FALSE.
                        int ordinal = inputRequest.ordinal();
                        if (ordinal == 0) {
                            startInputRef.element = Boolean.TRUE;
                            showKeyboardRef.element = Boolean.TRUE;
                        } else if (ordinal != 1) {
                            // Ordinals 2 and 3 only set the show flag, and only while start is not
                            // FALSE; after an ordinal 1 request, an ordinal 2 ShowKeyboard request
                            // leaves show at FALSE.
                            if (ordinal == 2 || ordinal == 3) {
                                if (!Intrinsics.areEqual((Boolean) startInputRef.element, Boolean.FALSE)) {
                                    showKeyboardRef.element = Boolean.valueOf(inputRequest == TextInputSession.InputRequest.ShowKeyboard);
                                }
                            }
                        } else {
                            showKeyboardRef.element = Boolean.FALSE;
                            startInputRef.element = Boolean.FALSE;
                        }
                        index++;
                    } while (index < size);
                }
                // The queue is cleared after it is read so that the next scheduled run sees only
                // requests added later.
                requestQueue.clear();
                // A restart requested as TRUE comes before show or hide, while a restart after a
                // stop (FALSE) comes after hiding. The keyboard is therefore shown on the
                // restarted input, and it is hidden before the input is restarted.
                if (Intrinsics.areEqual((Boolean) startInputRef.element, Boolean.TRUE)) {
                    textInputSession.keyboard.restartInput();
                }
                Boolean bool = (Boolean) showKeyboardRef.element;
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    KeyboardHandle keyboardHandle = textInputSession.keyboard;
                    if (booleanValue) {
                        keyboardHandle.showKeyboard();
                    } else {
                        keyboardHandle.hideKeyboard();
                    }
                }
                if (Intrinsics.areEqual((Boolean) startInputRef.element, Boolean.FALSE)) {
                    textInputSession.keyboard.restartInput();
                }
                return;
            }
            case 2:
                Intrinsics.checkNotNullParameter((ScopeOwner) this.q, "this$0");
                throw null;
            case 3:
                CoroutineWorker.a((CoroutineWorker) this.q);
                return;
            case 4: {
                androidx.work.impl.background.systemalarm.c_2 handler = (androidx.work.impl.background.systemalarm.c_2) this.q;
                // v acts as a start guard: the first run moves it from 0 to 1, and any later run
                // only logs. This keeps the work from being started twice.
                if (handler.v == 0) {
                    handler.v = 1;
                    Logger.get().debug(androidx.work.impl.background.systemalarm.c_2.B, "onAllConstraintsMet for " + handler.r);
                    // A false result from startWork skips the timer and calls handler.c() at once.
                    if (handler.s.s.startWork(handler.A, null)) {
                        // Arm a timeout for the started work
                        WorkTimer timer = handler.s.r;
                        WorkGenerationalId workId = handler.r;
                        // Registration happens under the timer lock, so a concurrent stop cannot
                        // see the timer map and the listener map out of step.
                        synchronized (timer.lock) {
                            Logger.get().debug(WorkTimer.TAG, "Starting timer for " + workId);
                            // Any older timer for the same work id is stopped first, so each id
                            // keeps at most one pending timeout.
                            timer.stopTimer(workId);
                            WorkTimer.TimerRunnable timerRunnable = new WorkTimer.TimerRunnable(timer, workId);
                            timer.timers.put(workId, timerRunnable);
                            timer.listeners.put(workId, handler);
                            ((Handler) timer.scheduler.handler).postDelayed(timerRunnable, 600000L);
                        }
                    } else {
                        handler.c();
                    }
                } else {
                    Logger.get().debug(androidx.work.impl.background.systemalarm.c_2.B, "Already started work for " + handler.r);
                }
                return;
            }
            case 5: {
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.q;
                Intrinsics.checkNotNullParameter(worker, "this$0");
                // If the outer future was already cancelled, no delegate is created and the future
                // is left untouched.
                if (!(worker.s.value instanceof AbstractFuture.Cancellation)) {
                    String className = worker.getInputData()
                            .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    Logger logger = Logger.get();
                    Intrinsics.checkNotNullExpressionValue(logger, "get()");
                    // A missing or empty class name and a factory that returns null both end with
                    // an a_3 result. Only the first is logged as an error.
                    if (className == null || className.length() == 0) {
                        logger.error(ConstraintTrackingLog.TAG, "No worker to delegate to.");
                        SettableFuture<androidx.work.c_2.a_2> future = worker.s;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new androidx.work.c_2.a_2.a_3());
                    } else if ((worker.t = worker.getWorkerFactory().a(worker.getApplicationContext(), className, worker.p)) == null) {
                        logger.debug(ConstraintTrackingLog.TAG, "No worker to delegate to.");
                        SettableFuture<androidx.work.c_2.a_2> future = worker.s;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        future.set(new androidx.work.c_2.a_2.a_3());
                    } else {
                        WorkManagerImpl workManager = WorkManagerImpl.getInstance(worker.getApplicationContext());
                        Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(applicationContext)");
                        WorkSpecDao workSpecDao = workManager.workDatabase.workSpecDao();
                        String workSpecId = worker.getId().toString();
                        Intrinsics.checkNotNullExpressionValue(workSpecId, "id.toString()");
                        // The work spec is looked up by this worker's own id; if no spec is
                        // stored, the future gets an a_3 result.
                        WorkSpec workSpec = workSpecDao.getWorkSpec(workSpecId);
                        if (workSpec == null) {
                            SettableFuture<androidx.work.c_2.a_2> future = worker.s;
                            Intrinsics.checkNotNullExpressionValue(future, "future");
                            future.set(new androidx.work.c_2.a_2.a_3());
                        } else {
                            Trackers trackers = workManager.trackers;
                            Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
                            WorkConstraintsTracker constraintsTracker = new WorkConstraintsTracker(trackers, worker);
                            // The tracker is given a one-element list, so areAllConstraintsMet
                            // below checks only this worker's spec.
                            constraintsTracker.replace(ListUtils.listOf(workSpec));
                            String trackedId = worker.getId().toString();
                            Intrinsics.checkNotNullExpressionValue(trackedId, "id.toString()");
                            if (constraintsTracker.areAllConstraintsMet(trackedId)) {
                                logger.debug(ConstraintTrackingLog.TAG, "Constraints met for delegate " + className);
                                try {
                                    androidx.work.c_2 delegate = worker.t;
                                    Intrinsics.checkNotNull(delegate);
                                    ListenableFuture<androidx.work.c_2.a_2> innerFuture = delegate.startWork();
                                    Intrinsics.checkNotNullExpressionValue(innerFuture, "delegate!!.startWork()");
                                    // The outer future is finished later by
                                    // FutureCallbackRunnable, on the background executor, when the
                                    // delegate's future completes.
                                    innerFuture.addListener(new FutureCallbackRunnable(0, worker, innerFuture), worker.getBackgroundExecutor());
                                } catch (Throwable e) {
                                    String tag = ConstraintTrackingLog.TAG;
                                    String message = f_2.b("Delegated worker ", className, " threw exception in startWork.");
                                    // The stack trace is printed only when the logger's minimum
                                    // level is at or below 3, which is Log.DEBUG.
                                    if (((Logger.LogcatLogger) logger).minLevel <= 3) {
                                        Log.d(tag, message, e);
                                    }
                                    // worker.r is read under the lock worker.q, so this branch and
                                    // code that changes r see the same value. When r is set, a b_2
                                    // result with a retry log replaces a_3.
                                    synchronized (worker.q) {
                                        if (worker.r) {
                                            logger.debug(tag, "Constraints were unmet, Retrying.");
                                            SettableFuture<androidx.work.c_2.a_2> future = worker.s;
                                            Intrinsics.checkNotNullExpressionValue(future, "future");
                                            future.set(new androidx.work.c_2.a_2.b_2());
                                        } else {
                                            SettableFuture<androidx.work.c_2.a_2> future = worker.s;
                                            Intrinsics.checkNotNullExpressionValue(future, "future");
                                            future.set(new androidx.work.c_2.a_2.a_3());
                                        }
                                    }
                                }
                            } else {
                                logger.debug(ConstraintTrackingLog.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
                                SettableFuture<androidx.work.c_2.a_2> future = worker.s;
                                Intrinsics.checkNotNullExpressionValue(future, "future");
                                // Unmet constraints do not run the delegate; the future gets the
                                // same b_2 result that the retry path uses.
                                future.set(new androidx.work.c_2.a_2.b_2());
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                AMSPageDetailView pageDetailView = (AMSPageDetailView) this.q;
                Intrinsics.checkNotNullParameter(pageDetailView, "this$0");
                NestedScrollView scrollPage = pageDetailView.scrollPage;
                // A lateinit field that is still unset throws here instead of failing with a null
                // pointer further on.
                if (scrollPage == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollPage");
                    throw null;
                }
                View mainPageRoot = pageDetailView.mainPageRoot;
                if (mainPageRoot == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainPageRoot");
                    throw null;
                }
                // Scroll to the bottom of the page content
                int bottom = mainPageRoot.getBottom();
                // Both arguments are offsets from the current scroll position: with bottom 1200
                // and scrollY 300, dy is 900, and dx undoes any horizontal scroll.
                scrollPage.u(0 - scrollPage.getScrollX(), bottom - scrollPage.getScrollY(), false);
                return;
            }
            case 7: {
                AnimationActivity animationActivity = (AnimationActivity) this.q;
                Intrinsics.checkNotNullParameter(animationActivity, "this$0");
                // HomeActivity is started before this activity finishes, so the task never runs
                // out of activities; finish() also takes this screen off the back stack.
                animationActivity.startActivity(new Intent(animationActivity, HomeActivity.class));
                animationActivity.finish();
                return;
            }
            case 8: {
                ViewObserver viewObserver = (ViewObserver) this.q;
                // When CrashShield has flagged ViewObserver, the whole scan is skipped.
                if (!CrashShield.isObjectCrashing(ViewObserver.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(viewObserver, "this$0");
                        Reference activityReference = viewObserver.activityReference;
                        try {
                            // Attach click listeners to clickable views with short, non-sensitive text
                            View rootView = ViewUtils.getRootView((Activity) activityReference.get());
                            Activity activity = (Activity) activityReference.get();
                            if (rootView != null && activity != null) {
                                for (View view : (ArrayList<View>) SuggestedEventViewHierarchy.getAllClickableViews(rootView)) {
                                    if (SensitiveDataUtils.isSensitive(view)) {
                                        continue;
                                    }
                                    String text = SuggestedEventViewHierarchy.getTextOfViewRecursively(view);
                                    // Only views whose collected text is 1 to 300 characters long
                                    // get a listener; empty or longer text is skipped.
                                    if (text.length() > 0 && text.length() <= 300) {
                                        String localClassName = activity.getLocalClassName();
                                        Intrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
                                        ViewOnClickListener.Companion.attachListener$facebook_core_release(view, rootView, localClassName);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions while scanning views are ignored
                        }
                    } catch (Throwable e) {
                        // Any Throwable that escapes, not only Exception, goes to CrashShield and
                        // is not rethrown.
                        CrashShield.handleThrowable(ViewObserver.class, e);
                    }
                }
                return;
            }
            default:
                TrackGooglePurchase.a((TrackGooglePurchase) this.q);
                return;
        }
    }
}
