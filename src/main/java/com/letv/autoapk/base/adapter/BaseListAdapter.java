/*
 * Base adapter whose getView delegates to the subclass's createView and turns any Exception or
 * OutOfMemoryError into a null view after reporting or printing it.
 */
package com.letv.autoapk.base.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.letv.autoapk.logging.ErrorLogger;

/**
 * 所有列表Adapter的父类 <tt>ListView</tt>和<tt>GridView</tt>的适配器需要继承此类
 * <p>
 * 默认添加了对异常和内存（OutOfMemoryError）的处理
 * <p>
 * 子类需要实现<tt>createView()</tt>方法
 */
public abstract class BaseListAdapter extends BaseAdapter {

    /**
     * 覆盖了<tt>getView()</tt>方法，内部调用<tt>createView()</tt>方法，添加了异常和内存处理
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        try {
            view = this.createView(position, convertView, parent);
        } catch (Exception e) {
            ErrorLogger.reportException(e);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
        }
        // The view is null when createView threw, so callers of getView can receive null.
        return view;
    }

    protected abstract View createView(int position, View convertView, ViewGroup parent);
}
