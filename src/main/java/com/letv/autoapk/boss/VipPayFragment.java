/*
 * Starts one status task as soon as it is created and shows only a spinner meanwhile. Its message
 * handler ignores every message, so each outcome is left to the tasks.
 */
package com.letv.autoapk.boss;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.letv.autoapk.base.fragment.BaseFragment;

/**
 * Checks the user's VIP status with the server for the flow given by the argument "requestCode": 6 with
 * PayStatusTask (the page stays), any other with PayStateTask (5 closes the page).
 */
public class VipPayFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no such key, the code is 5, so a bare start takes the PayStateTask
        // path that closes the page.
        int requestCode = getArguments() == null ? 5 : getArguments().getInt("requestCode", 5);
        if (requestCode == 6) {
            new PayStatusTask(this, this).start2();
        } else {
            new PayStateTask(this, this, requestCode).start2();
        }
    }

    @Override
    protected View createContentView() {
        return new ProgressBar(baseActivity);
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }
}
