/*
 * Process-wide singleton that runs work on the Android main thread. The instance is created lazily
 * with double-checked locking. postToMainThread creates the holder's Handler for the main Looper
 * on first use under the holder's lock, then posts each runnable to it.
 */
package executor;

import android.os.Looper;
import android.support.v4.media.a_2;

public final class MainThreadExecutor extends a_2
{
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance published
     * by another thread.
     */
    public static volatile MainThreadExecutor instance;
    /**
     * Kind 0 sends every task to the handler holder's executor.
     */
    public static final DispatchExecutor mainExecutor = new DispatchExecutor(0);
    public final MainHandlerHolder handlerHolder = new MainHandlerHolder();

    public static MainThreadExecutor getInstance()
    {
        if (instance != null)
        {
            return instance;
        } else
        {
            synchronized (MainThreadExecutor.class)
            {
                if (instance == null)
                {
                    instance = new MainThreadExecutor();
                }
            }
            return instance;
        }
    }

    public final void postToMainThread(Runnable runnable)
    {
        MainHandlerHolder mainhandlerholder = handlerHolder;
        // The handler is checked again inside the lock so two racing first calls create only one
        // Handler.
        if (mainhandlerholder.handler == null)
        {
            synchronized (mainhandlerholder.lock)
            {
                if (mainhandlerholder.handler == null)
                {
                    mainhandlerholder.handler = MainHandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        mainhandlerholder.handler.post(runnable);
    }
}
