/*
 * TaskListener that, on success, continues with validPayOk using the fragment's current paymodes
 * channel id and the order number, merchant business id and verifycode captured at construction.
 * On failure it toasts the task description and calls visablePanel(false).
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ToastUtils;

class CNCashierFragment$24 implements TaskListener<Void>
{

    final CNCashierFragment fragment;
    final String lepayOrderNo;
    final String merchantBusinessId;
    final String verifycode;

    CNCashierFragment$24(CNCashierFragment cashierfragment, String s, String s1, String s2)
    {
        fragment = cashierfragment;
        lepayOrderNo = s;
        merchantBusinessId = s1;
        verifycode = s2;
    }

    public void onFinish(TaskResult<Void> taskresult)
    {
        if (taskresult.isOk())
        {
            // The channel is read from fragment.paymodes when the task finishes rather than
            // captured, so a selection change during the task changes the channel used.
            String s = fragment.paymodes.getChannel_id();
            fragment.validPayOk(s, lepayOrderNo, merchantBusinessId, verifycode);
        } else
        {
            ToastUtils.makeText(fragment.context, taskresult.getDesc());
            fragment.visablePanel(false);
        }
    }

    public void onPreExcuete()
    {
    }
}
