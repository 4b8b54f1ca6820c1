/*
 * Packs several deferred jobs into one Runnable, choosing by integer tag how to treat the two
 * stored objects. The jobs are delivering a status result, matching a compose view's height to a
 * title bar, sending a one-time install ping to the Graph API, reprocessing a page tree when its
 * digest changes, completing a future from a Callable, notifying a channel listener of an error,
 * and handing a release value to a cache. Tag 0 and any value above 6 both run the release case.
 */
package tasks;

import com.facebook.internal.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import app.dashboard.DashboardFragment;

import callbacks.ResultDispatcher;
import state.ResultListener;
import state.StatusInfo;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.AccessToken;
import com.facebook.internal.AttributionIdentifiers;

import org.json.JSONException;
import org.json.JSONObject;

import uc.j_2$a;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Runnable {
    /**
     * First operand; its type depends on tag and ranges from a result dispatcher to a Context or a
     * Callable.
     */
    public final Object runnables;

    /**
     * Second operand; in the default case it may be null.
     */
    public final Object payload;

    public final int tag;

    public TaskRunnable(int tag, Object runnables, Object payload) {
        this.tag = tag;
        this.runnables = runnables;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int tag = this.tag;
        Object payload = this.payload;
        Object runnables = this.runnables;
        // The tag selects which of the bundled deferred actions runs.
        switch (tag) {
            case 1:
                ResultDispatcher this$0 = (ResultDispatcher) runnables;
                StatusInfo it = (StatusInfo) payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNull(it);
                // The listener is read when this runs, so whatever is set at that moment decides
                // delivery; with none set, the result is dropped.
                ResultListener listener = this$0.owner.resultListener;
                if (listener != null) {
                    listener.onResult(it);
                    return;
                }
                return;
            case 2:
                AmsComposeView compose_view = (AmsComposeView) runnables;
                RelativeLayout titleBarView = (RelativeLayout) payload;
                int dashboardMode = DashboardFragment.DEFAULT_MODE;
                // The title bar's height is read when this runs; before layout it is 0, and the
                // minimum height becomes 0.
                compose_view.setMinimumHeight(titleBarView.getHeight());
                return;
            case 3:
                Context appContext = (Context) runnables;
                String applicationId = (String) payload;
                FacebookSdk sdk = FacebookSdk.INSTANCE;
                Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                Intrinsics.checkNotNullExpressionValue(appContext, "applicationContext");
                FacebookSdk sdkInstance = FacebookSdk.INSTANCE;
                sdkInstance.getClass();
                // The whole ping is skipped when fa.a_2.b returns true for the SDK instance; any
                // throwable inside goes to fa.a_2.a.
                if (!fa.a_2.b(sdkInstance)) {
                    try {
                        try {
                            AttributionIdentifiers attributionDefaults = AttributionIdentifiers.f;
                            AttributionIdentifiers identifiers = AttributionIdentifiers.Companion.getAttributionIdentifiers(appContext);
                            SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
                            // The key is built per app id, so id "123" stores its time under
                            // "ping123" and apps do not share state.
                            String pingKey = Intrinsics.stringPlus("ping", applicationId);
                            long lastPing = sharedPreferences.getLong(pingKey, 0L);
                            JSONObject installEvent;
                            try {
                                HashMap eventTypes = u9.g_2.a;
                                installEvent = u9.g_2.a(u9.g_2.a_2.MOBILE_INSTALL_EVENT, identifiers, b0.r.j(appContext), FacebookSdk.getLimitEventAndDataUsage(appContext), appContext);
                            } catch (JSONException jsonException) {
                                // JSON failures become FacebookException, which the outer catch
                                // then swallows.
                                throw new FacebookException("An error occurred while publishing install.", jsonException);
                            }
                            // For id "123" the path is "123/activities".
                            String format = String.format("%s/activities", Arrays.copyOf(new Object[]{applicationId}, 1));
                            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                            GraphRequest.Companion.getClass();
                            String requestTag = GraphRequest.TAG;
                            GraphRequest request = GraphRequest.Companion.newPostRequest(null, format, installEvent, null);
                            // Remember the first successful install ping.
                            if (lastPing == 0L && request.executeAndWait().getError() == null) {
                                SharedPreferences.Editor edit = sharedPreferences.edit();
                                edit.putLong(pingKey, System.currentTimeMillis());
                                edit.apply();
                            }
                        } catch (Exception exception) {
                            // Any other exception from the ping is dropped here.
                            Utility utility = Utility.INSTANCE;
                        }
                    } catch (Throwable th) {
                        fa.a_2.a(sdkInstance, th);
                    }
                }
                return;
            case 4:
                String pageString = (String) runnables;
                p9.g_2 indexer = (p9.g_2) payload;
                String str = p9.g_2.e;
                if (!fa.a_2.b(p9.g_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(pageString, "$tree");
                        Intrinsics.checkNotNullParameter(indexer, "this$0");
                        Utility.INSTANCE.getClass();
                        byte[] bytes = pageString.getBytes(kotlin.text.Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                        // The tree string is hashed as UTF-8 bytes with MD5, and the digest is
                        // compared with indexer.d.
                        String messageDigest = Utility.t("MD5", bytes);
                        Date date = AccessToken.A;
                        AccessToken accessToken = AccessToken.Companion.getCurrentAccessToken();
                        // The work runs when the digest is null or differs from indexer.d; a tree
                        // whose digest equals it is skipped.
                        if (messageDigest == null || !Intrinsics.areEqual(messageDigest, indexer.d)) {
                            indexer.b(p9.g_2.a_2.a(pageString, accessToken, FacebookSdk.getApplicationId()), messageDigest);
                        }
                    } catch (Throwable th2) {
                        fa.a_2.a(p9.g_2.class, th2);
                    }
                }
                return;
            case 5:
                Callable callable = (Callable) runnables;
                uc.j_2.b_2 futureCallback = (uc.j_2.b_2) payload;
                // Exceptions from the callable go to the callback's a and are not rethrown, unlike
                // the similar job in ActionRunnable.
                try {
                    Object call = callable.call();
                    uc.j_2 future = ((j_2$a) futureCallback).this$0;
                    future.getClass();
                    // A null result is swapped for y2.a_2.v, so a non-null value is passed on;
                    // y2.a_2.f runs only when y2.a_2.u.b returns true.
                    Object result = call == null ? y2.a_2.v : call;
                    if (!y2.a_2.u.b(future, null, result)) {
                        return;
                    }
                    y2.a_2.f(future);
                    return;
                } catch (Exception e2) {
                    ((j_2$a) futureCallback).a(e2);
                    return;
                }
            case 6:
                af.d_2 channel = (af.d_2) runnables;
                Exception error = (Exception) payload;
                ze.c_2 channelListener = (ze.c_2) channel.h();
                error.getMessage();
                // The listener is taken from the channel when this runs and called with no
                // arguments.
                channelListener.c();
                return;
            default:
                io.sentry.cache.g_2 cache = (io.sentry.cache.g_2) runnables;
                String release = (String) payload;
                // A null release goes to the static helper with ".options-cache" and
                // "release.json"; any other value is passed to the cache's i under "release.json".
                if (release == null) {
                    io.sentry.cache.c_2.a(cache.a, ".options-cache", "release.json");
                    return;
                } else {
                    cache.i(release, "release.json");
                    return;
                }
        }
    }
}
