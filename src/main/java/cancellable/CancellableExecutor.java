/*
 * Wraps another Executor so that a rejected submission also settles a shared task. If the delegate
 * throws a RuntimeException, the token source is cancelled when cancellation was already
 * requested; otherwise the exception is set on the TaskCompletionSource.
 */
package cancellable;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellableExecutor implements Executor {
    public final CancellationToken cancellationToken;
    public final CancellationTokenSource cancellationTokenSource;
    public final Executor delegate;
    public final TaskCompletionSource taskCompletionSource;

    @Override
    public final void execute(Runnable runnable) {
        Executor executor = this.delegate;
        try {
            executor.execute(runnable);
        } catch (RuntimeException e) {
            if (this.cancellationToken.isCancellationRequested()) {
                this.cancellationTokenSource.cancel();
            } else {
                this.taskCompletionSource.setException(e);
            }
            // Rethrown in both branches, so the caller of execute still sees the rejection after
            // the task has been settled.
            throw e;
        }
    }

    public CancellableExecutor(Executor executor, CancellationToken cancellationToken, CancellationTokenSource cancellationTokenSource, TaskCompletionSource taskCompletionSource) {
        this.delegate = executor;
        this.cancellationToken = cancellationToken;
        this.cancellationTokenSource = cancellationTokenSource;
        this.taskCompletionSource = taskCompletionSource;
    }
}
