/*
 * Lazily creates two single-thread executors, one for timers and one for events, whose daemon
 * threads share a name prefix and differ by suffix. Posted runnables run while holding the static
 * LOCK. Event work from every dispatcher is therefore serialized with any other code that
 * synchronizes on LOCK.
 */
package pusher;

import channel.ChannelManager;

import connection.ConnectionHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class EventDispatcher {
    public static final Object LOCK = new Object();
    public ConnectionHandler handler;
    public ChannelManager channel;
    public ExecutorService eventQueue;
    public ScheduledExecutorService timers;

    /**
     * Synchronized so that concurrent first calls create only one timer executor.
     */
    public final synchronized ScheduledExecutorService getTimers() {
        if (timers == null) {
            timers = Executors.newSingleThreadScheduledExecutor(new PusherThreadFactory("timers"));
        }
        return this.timers;
    }

    public final synchronized void postToEventQueue(Runnable runnable) {
        if (eventQueue == null) {
            eventQueue = Executors.newSingleThreadExecutor(new PusherThreadFactory("eventQueue"));
        }
        ExecutorService executorService = eventQueue;
        // The runnable is wrapped before it is queued
        executorService.execute(() -> { synchronized (LOCK) { runnable.run(); } });
    }

    public static final class PusherThreadFactory implements ThreadFactory {
        public final String namePrefix;

        public PusherThreadFactory(String str) {
            this.namePrefix = str;
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            // Daemon threads do not keep the JVM running once other threads finish.
            thread.setDaemon(true);
            thread.setName("pusher-java-client " + this.namePrefix);
            return thread;
        }
    }
}
