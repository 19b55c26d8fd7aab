/*
 * Makes a BaseFragment2 page that needs no loading: loadData reports success at once, and the
 * loading view is the content view itself.
 */
package com.letv.autoapk.base.fragment;

import android.os.Message;
import android.view.View;

/**
 * A page that shows its content at once: nothing to load, no messages of its own.
 */
public abstract class FormFragment extends BaseFragment2 {

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected boolean loadData() {
        return true;
    }

    @Override
    protected View createLoadingView() {
        return createContentView();
    }
}
