/*
 * Runnable whose behaviour is chosen by the kind passed to its constructor, with the two Object
 * arguments cast to whatever that kind needs. The kinds cover a view-height adjustment, recording
 * which SDK kit classes are present, restarting a periodic view-indexing timer, forwarding a
 * single event, registering a value provider, a cache file call, sending a channel subscription
 * and attaching a lifecycle observer. Several kinds run inside CrashGuard checks, so a failure
 * marks the guarded class as crashed instead of propagating. Arguments of the wrong type for a
 * kind throw ClassCastException when run.
 */
package app.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import appevents.EventsLogger;
import appevents.LoggedEvent;

import channelstate.SubscriptionStatus;

import codeless.ViewIndexScheduler;

import collections.ListUtils;

import com.obvomex.baselibrary.composeview.AmsComposeView;

import components.LazyProviderSet;

import connectionstate.ConnectionStatus;

import crashshield.CrashGuard;

import inject.ValueProvider;

import io.sentry.IHub;
import io.sentry.android.core.AppLifecycleIntegration;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

import logging.LogUtils;

import ondevice.OnDeviceEventForwarder;
import ondevice.RemoteEventService;

import realtime.ChannelRegistry;
import realtime.Subscription;

import runnables.ViewPostRunnable;

import socket.SocketConnection;

public final class MultiActionRunnable implements Runnable {
    /**
     * Selects the switch branch; values other than 0 to 4, 6 and 7 reach the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                View composeView = (AmsComposeView) first;
                View relativeLayout = (RelativeLayout) second;
                int i = DashboardFragment.DEFAULT_MODE;
                // Copies the layout's current height as the compose view's minimum height; a
                // layout not yet measured gives 0.
                composeView.setMinimumHeight(relativeLayout.getHeight());
                break;

            case 1: {
                Context applicationContext = (Context) first;
                EventsLogger logger = (EventsLogger) second;
                Intrinsics.checkNotNullParameter(applicationContext, "$context");
                Intrinsics.checkNotNullParameter(logger, "$logger");
                Bundle bundle = new Bundle();
                // Bit j is set when the class at index j is found.
                int bitmask = 0;
                String[] kitClasses = {
                        "com.facebook.core.Core",
                        "com.facebook.login.Login",
                        "com.facebook.share.Share",
                        "com.facebook.places.Places",
                        "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks",
                        "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices",
                        "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService"
                };
                // Parallel to kitClasses: the entry at each index is the Bundle key for the class
                // at the same index.
                String[] kitParameters = {
                        "core_lib_included",
                        "login_lib_included",
                        "share_lib_included",
                        "places_lib_included",
                        "messenger_lib_included",
                        "applinks_lib_included",
                        "marketing_lib_included",
                        "gamingservices_lib_included",
                        "all_lib_included",
                        "billing_client_lib_included",
                        "billing_service_lib_included"
                };
                int j = 0;
                while (true) {
                    // kitBit is the next index; the loop ends after index 10, so all eleven
                    // classes are checked.
                    int kitBit = j + 1;

                    try {
                        Class.forName(kitClasses[j]);
                        bundle.putInt(kitParameters[j], 1);
                        // Example: if only the classes at indexes 0 and 2 load, bitmask is 1 | 4 =
                        // 5.
                        bitmask |= 1 << j;
                    } catch (ClassNotFoundException e) {
                        // Kit is not bundled with the app.
                    }

                    if (kitBit > 10) {
                        SharedPreferences prefs = applicationContext.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
                        // The event is logged only when the set of present kits differs from the
                        // stored mask, so repeated runs with the same classes log nothing.
                        if (prefs.getInt("kitsBitmask", 0) != bitmask) {
                            prefs.edit().putInt("kitsBitmask", bitmask).apply();
                            logger.logEvent("fb_sdk_initialize", bundle);
                        }
                        // Returns from run inside the loop, so this case never falls through to
                        // the next one.
                        return;
                    }
                        j = kitBit;
                }

            }
            case 2: {
                ViewIndexScheduler monitor = (ViewIndexScheduler) first;
                TimerTask indexingTask = (TimerTask) second;
                String tag = ViewIndexScheduler.TAG;
                // Skips all work once ViewIndexScheduler has been marked as crashed.
                if (CrashGuard.hasCrashed(ViewIndexScheduler.class))
                    return;

                try {
                    Intrinsics.checkNotNullParameter(monitor, "this$0");
                    Intrinsics.checkNotNullParameter(indexingTask, "$indexingTask");

                    try {
                        Timer currentTimer = monitor.indexingTimer;
                        if (currentTimer != null) {
                            // The old timer is cancelled first so only one indexing schedule runs
                            // at a time.
                            currentTimer.cancel();
                        }
                        // lastDigest is reset together with the timer, so the restarted schedule
                        // begins without a previous value.
                        monitor.lastDigest = null;
                        Timer newTimer = new Timer();
                        // The first run is immediate, then one run every 1000 ms.
                        newTimer.scheduleAtFixedRate(indexingTask, 0L, 1000L);
                        monitor.indexingTimer = newTimer;
                    } catch (Exception e) {
                        LogUtils.logError(ViewIndexScheduler.TAG, "Error scheduling indexing job", e);
                    }

                } catch (Throwable th) {
                    // Any other throwable marks ViewIndexScheduler as crashed, which makes later
                    // runs of this case return early at the check above.
                    CrashGuard.handleCrash(ViewIndexScheduler.class, th);
                }
                break;
            }

            case 3: {
                String applicationId = (String) first;
                LoggedEvent event = (LoggedEvent) second;
                OnDeviceEventForwarder tracker = OnDeviceEventForwarder.INSTANCE;
                if (CrashGuard.hasCrashed(OnDeviceEventForwarder.class))
                    return;

                try {
                    Intrinsics.checkNotNullParameter(applicationId, "$applicationId");
                    Intrinsics.checkNotNullParameter(event, "$event");
                    RemoteEventService sender = RemoteEventService.INSTANCE;
                    // The event is wrapped in a one-element list because sendEvents takes a list.
                    List eventList = ListUtils.listOf(event);
                    // OnDeviceEventForwarder and RemoteEventService each have their own crash
                    // flag; a crash while sending marks only RemoteEventService.
                    if (!CrashGuard.hasCrashed(RemoteEventService.class)) {
                        try {
                            sender.sendEvents(RemoteEventService.EventType.CUSTOM_APP_EVENTS, applicationId, eventList);
                        } catch (Throwable e) {
                            CrashGuard.handleCrash(RemoteEventService.class, e);
                        }
                    }
                } catch (Throwable th) {
                    CrashGuard.handleCrash(OnDeviceEventForwarder.class, th);
                }
                break;
            }

            case 4: {
                LazyProviderSet urlHandler = (LazyProviderSet) first;
                ValueProvider defaultUrl = (ValueProvider) second;
                // Locking the set makes the null check and the add one step for any other code
                // synchronising on it.
                synchronized (urlHandler) {
                    // While values is null the provider is queued unresolved; once values exists,
                    // the provider's value is resolved immediately and stored instead.
                    if (urlHandler.values == null) {
                        urlHandler.providers.add(defaultUrl);
                    } else {
                        urlHandler.values.add(defaultUrl.get());
                    }
                }
                break;
            }

            default:
                io.sentry.cache.g_2 cacheManager = (io.sentry.cache.g_2) first;
                String cacheDir = (String) second;
                // A null second argument takes the first call; any other string is passed on as
                // the first argument of the second call.
                if (cacheDir == null) {
                    io.sentry.cache.c_2.a(cacheManager.a, ".options-cache", "dist.json");
                } else {
                    cacheManager.i(cacheDir, "dist.json");
                }
                break;
            // Case labels placed after default still match their own values; default catches only
            // the unlisted ones, and its break keeps it from falling into case 6.
            case 6:
                ChannelRegistry service = (ChannelRegistry) first;
                Subscription subscription = (Subscription) second;
                // Nothing is sent and the subscription state is left unchanged unless the
                // connection is CONNECTED.
                if (((SocketConnection) service.connection).state == ConnectionStatus.CONNECTED) {
                    String topicName = subscription.buildSubscribeMessage();
                    SocketConnection webSocket = (SocketConnection) service.connection;
                    webSocket.getClass();
                        ViewPostRunnable subscribeTask = new ViewPostRunnable(3,webSocket, topicName);
                    // The message is posted to the socket's dispatcher rather than sent on this
                    // thread, and the subscription is marked SUBSCRIBE_SENT right after posting,
                    // before any reply arrives.
                    webSocket.dispatcher.post(subscribeTask);
                    subscription.setState(SubscriptionStatus.SUBSCRIBE_SENT);
                }
                break;
            case 7:
                AppLifecycleIntegration integration = (AppLifecycleIntegration) first;
                IHub client = (IHub) second;
                // Registers the hub with the integration through addObserver.
                integration.addObserver(client);
                break;

        }
    }
}
