/*
 * Lets a hosted component intercept the back key before its activity handles it.
 */
package com.letv.autoapk.base.activity;

public interface BackPressListener {
    /** 是否消耗掉当前的back键 */
    public boolean consumeBackPress();

}
