/*
 * Holds a task's result value, an int code, a success flag and a description. Each starts as null,
 * 0 or false until it is set.
 */
package com.letv.lepaysdk.task;

public class TaskResult<T> {
    private T result;
    private int resultCode;
    private boolean ok;
    private String desc;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    /**
     * This overload sets the ok flag, not resultCode; the two fields are separate, and setting one
     * leaves the other alone.
     */
    public void setResultCode(boolean ok) {
        this.ok = ok;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public boolean isOk() {
        return ok;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
