/*
 * Executor whose kind picks the thread. Kind 0 forwards tasks to the main-thread executor's
 * handler holder, and any other kind runs each task at once on the calling thread.
 */
package executor;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor
{
    public final int kind;

    public DispatchExecutor(int i)
    {
        this.kind = i;
    }

    @Override
    public final void execute(Runnable runnable)
    {
        switch (this.kind)
        {
        case 0:
            MainThreadExecutor.getInstance().handlerHolder.executor.execute(runnable);
            return;

        default:
            runnable.run();
            break;
        }
    }
}
