/*
 * Shares one cached thread pool and one main-thread Handler among all callers. exec and the
 * IThreadTask form run work on the pool, and the Runnable execUi posts to the main thread. The
 * AsyncTask forms run tasks on the same pool instead of the platform's default executor.
 */
package com.letv.lepaysdk.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a background pool or on the main thread.
 */
public class ThreadUtil {

    /**
     * A cached pool starts a thread for each concurrent job and reuses idle ones.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public interface IThreadTask {
        void didCommand();

        void didCommandFinishInvokeMainThread();
    }

    public static void exec(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void execUi(Runnable runnable) {
        UI.post(runnable);
    }

    /** Runs the task with no parameters (an empty array of the type its doInBackground takes). */
    @SuppressWarnings("unchecked")
    public static void execUi(AsyncTask task) {
        // Erasure makes a subclass's doInBackground(String...) cast its argument to String[], so
        // an empty Object[] would fail; an empty array of the declared element type avoids that.
        // When doInBackground is declared only in a superclass, Object[] is used.
        Class<?> paramsType = Object[].class;
        for (Method m : task.getClass().getDeclaredMethods()) {
            if ("doInBackground".equals(m.getName()) && !m.isBridge()) {
                paramsType = m.getParameterTypes()[0];
            }
        }
        task.executeOnExecutor(POOL, (Object[]) Array.newInstance(paramsType.getComponentType(), 0));
    }

    @SuppressWarnings("unchecked")
    public static void execUi(AsyncTask task, Object[] params) {
        task.executeOnExecutor(POOL, params);
    }

    public static void execUi(final IThreadTask task) {
        exec(new Runnable() {
            @Override
            public void run() {
                // If didCommand throws, the main-thread callback is never posted.
                task.didCommand();
                execUi(new Runnable() {
                    @Override
                    public void run() {
                        task.didCommandFinishInvokeMainThread();
                    }
                });
            }
        });
    }
}
