/*
 * A minimal background task: subclasses override the three hooks, then call start once for each
 * run.
 */
package com.letv.adlib.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a new thread; onPreExecute and onPostExecute run on the main thread.
 */
public class LetvSimpleAsyncTask<T> {
    protected final Context context;
    /**
     * Bound to the main looper, so anything posted here runs on the main thread, whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LetvSimpleAsyncTask(Context context) {
        this.context = context;
    }

    public void onPreExecute() {
    }

    public T doInBackground() {
        return null;
    }

    public void onPostExecute(T result) {
    }

    public void start() {
        // onPreExecute is posted too, so it runs after start returns, even when start is called on
        // the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                onPreExecute();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Each start uses a new thread. An exception thrown here ends that thread,
                        // and onPostExecute then never runs.
                        final T result = doInBackground();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                onPostExecute(result);
                            }
                        });
                    }
                }).start();
            }
        });
    }
}
