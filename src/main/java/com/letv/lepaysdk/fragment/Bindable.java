/*
 * View-binding contract that accepts a variable list of untyped parameters.
 */
package com.letv.lepaysdk.fragment;

public interface Bindable<T> {

    void bindView(Object...params);
}
