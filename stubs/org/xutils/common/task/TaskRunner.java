// Stand-in helper for xUtils3's task engine: runs an AbsTask's steps (background work, main-thread callbacks).
package org.xutils.common.task;

import org.xutils.common.Callback;

public final class TaskRunner {

    private TaskRunner() {
    }

    public static void prepare(AbsTask<?> task) {
        // Only onWaiting runs here; xUtils3's engine also calls onStarted before doBackground,
        // which no step in this stub does.
        task.onWaiting();
    }

    /** Runs doBackground on the calling (worker) thread; returns the failure or null. */
    public static <T> Throwable work(AbsTask<T> task) {
        try {
            task.setResult(task.doBackground());
            return null;
        } catch (Throwable ex) {
            return ex;
        }
    }

    /** Delivers the outcome; call on the main thread. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> void deliver(AbsTask<T> task, Throwable ex, Callback.GroupCallback group) {
        Object item = task;
        try {
            if (task.isCancelled()) {
                Callback.CancelledException cex = new Callback.CancelledException("cancelled");
                task.onCancelled(cex);
                if (group != null) group.onCancelled(item, cex);
            } else if (ex != null) {
                task.onError(ex, false);
                if (group != null) group.onError(item, ex, false);
            } else {
                try {
                    task.onSuccess(task.getResult());
                    if (group != null) group.onSuccess(item);
                } catch (Throwable cbEx) {
                    task.onError(cbEx, true);
                    if (group != null) group.onError(item, cbEx, true);
                }
            }
        } finally {
            task.setFinished();
            task.onFinished();
            if (group != null) group.onFinished(item);
        }
    }
}
