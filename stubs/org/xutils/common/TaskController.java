// Stand-in for xUtils3's org.xutils.common.TaskController: background pool plus main-thread posting.
package org.xutils.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.xutils.common.task.AbsTask;
import org.xutils.common.task.TaskRunner;
import org.xutils.x;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskController {

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private Handler mainHandler;

    private synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** Runs on the main thread: now if already there, else posted. */
    public void autoPost(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main().post(runnable);
        }
    }

    public void post(Runnable runnable) {
        main().post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        main().postDelayed(runnable, delayMillis);
    }

    /** Runs in the background. */
    public void run(Runnable runnable) {
        pool.execute(runnable);
    }

    public <T> AbsTask<T> start(final AbsTask<T> task) {
        startOne(task, null, null);
        return task;
    }

    @SafeVarargs
    public final <T extends AbsTask<?>> Callback.Cancelable startTasks(final Callback.GroupCallback<T> groupCallback,
            final T... tasks) {
        final AtomicInteger left = new AtomicInteger(tasks.length);
        Runnable allDone = new Runnable() {
            @Override
            public void run() {
                if (left.decrementAndGet() == 0 && groupCallback != null) {
                    groupCallback.onAllFinished();
                }
            }
        };
        for (T task : tasks) {
            startOne(task, groupCallback, allDone);
        }
        return new Callback.Cancelable() {
            private boolean cancelled;

            @Override
            public void cancel() {
                cancelled = true;
                for (T task : tasks) {
                    task.cancel();
                }
            }

            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        };
    }

    private void startOne(final AbsTask<?> task, final Callback.GroupCallback<?> group, final Runnable after) {
        // a task that outlives its app (the process gone: a test's end) reports to no later app
        final Application app = x.app();
        autoPost(new Runnable() {
            @Override
            public void run() {
                TaskRunner.prepare(task);
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Throwable ex = task.isCancelled() ? null : TaskRunner.work(task);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (app != x.app()) return;
                                TaskRunner.deliver(task, ex, group);
                                if (after != null) after.run();
                            }
                        });
                    }
                });
            }
        });
    }
}
