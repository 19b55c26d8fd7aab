// Stand-in for xUtils3's org.xutils.common.task.AbsTask: a background job whose callbacks run on the main thread.
package org.xutils.common.task;

import org.xutils.common.Callback;

/**
 * Only sets the flag; xUtils3 may call onCancelled at once, while here it waits for
 * TaskRunner.deliver.
 */
public abstract class AbsTask<ResultType> implements Callback.Cancelable {

    private volatile boolean cancelled;
    private volatile boolean finished;
    private ResultType result;

    protected abstract ResultType doBackground() throws Throwable;

    protected abstract void onSuccess(ResultType result);

    protected abstract void onError(Throwable ex, boolean isOnCallback);

    protected void onWaiting() {
    }

    protected void onStarted() {
    }

    protected void onCancelled(Callback.CancelledException cex) {
    }

    protected void onFinished() {
    }

    public Priority getPriority() {
        return null;
    }

    @Override
    public final synchronized void cancel() {
        cancelled = true;
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean isFinished() {
        return finished;
    }

    public final ResultType getResult() {
        return result;
    }

    final void setResult(ResultType result) {
        this.result = result;
    }

    final void setFinished() {
        finished = true;
    }
}
