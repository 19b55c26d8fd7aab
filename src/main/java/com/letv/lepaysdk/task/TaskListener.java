/*
 * Callbacks for a task; onFinish receives the TaskResult holding its outcome.
 */
package com.letv.lepaysdk.task;

public interface TaskListener<T> {
    void onPreExcuete();

    void onFinish(TaskResult<T> result);
}
