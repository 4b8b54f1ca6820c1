/*
 * Runs a Callable on behalf of a TaskCompletionSource, loading the shared LazyResource first if
 * its loaded flag is false. Cancellation is checked before loading, after loading and after the
 * call. Whenever it is requested, the token source is cancelled and no result or exception is set.
 * Otherwise the call's value becomes the task result and any failure becomes the task exception.
 */
package cancellable;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CancellableTask implements Runnable {
    public final CancellationToken cancellationToken;
    public final CancellationTokenSource cancellationTokenSource;
    public final Callable callable;
    public final LazyResource task;
    public final TaskCompletionSource taskCompletionSource;

    public CancellableTask(LazyResource task, CancellationToken cancellationToken, CancellationTokenSource cancellationTokenSource, Callable callable, TaskCompletionSource taskCompletionSource) {
        this.task = task;
        this.cancellationToken = cancellationToken;
        this.cancellationTokenSource = cancellationTokenSource;
        this.callable = callable;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void run() {
        Callable callable = this.callable;
        TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
        LazyResource resource = this.task;
        // Calling getClass on the resource fails with a NullPointerException before any other step
        // when task is null.
        resource.getClass();
        CancellationToken cancellationToken = this.cancellationToken;
        if (cancellationToken.isCancellationRequested()) {
            this.cancellationTokenSource.cancel();
            return;
        }
        AtomicBoolean loaded = resource.loaded;
        try {
            Object result;
            try {
                // The resource is loaded once, before the first task runs
                if (!loaded.get()) {
                    resource.load();
                    // The flag is set only after load returns, so a load that throws leaves it
                    // false and the next run tries again.
                    loaded.set(true);
                }
                if (cancellationToken.isCancellationRequested()) {
                    this.cancellationTokenSource.cancel();
                    return;
                }
                result = callable.call();
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are wrapped with this message. Checked exceptions from
                // call reach the outer catch as they are, and both kinds end in setException
                // unless cancelled.
                throw new exceptions.TaskExecutionException("Internal error has occurred when executing ML Kit tasks", e);
            }
            // A cancellation requested while the callable ran discards its result.
            if (cancellationToken.isCancellationRequested()) {
                this.cancellationTokenSource.cancel();
            } else {
                taskCompletionSource.setResult(result);
            }
        } catch (Exception e2) {
            if (cancellationToken.isCancellationRequested()) {
                this.cancellationTokenSource.cancel();
            } else {
                taskCompletionSource.setException(e2);
            }
        }
    }
}
