/*
 * TaskListener whose onFinish always hides mProgressDialog first. On success it records
 * selectItemView as hasSendMesageItemView, which makes CNCashierFragment$13 refuse further
 * checkCode taps, starts the timer and keeps the result string in sendby. On failure it toasts the
 * task description.
 */
package com.letv.lepaysdk.fragment;

import com.letv.lepaysdk.task.TaskListener;
import com.letv.lepaysdk.task.TaskResult;
import com.letv.lepaysdk.utils.ToastUtils;

class CNCashierFragment$23 implements TaskListener<String>
{

    final CNCashierFragment fragment;

    CNCashierFragment$23(CNCashierFragment cashierfragment)
    {
        fragment = cashierfragment;
    }

    public void onFinish(TaskResult<String> taskresult)
    {
        fragment.mProgressDialog.hide();
        if (taskresult.isOk())
        {
            fragment.hasSendMesageItemView = fragment.selectItemView;
            fragment.startTimer();
            fragment.sendby = taskresult.getResult();
        } else
        {
            ToastUtils.makeText(fragment.context, taskresult.getDesc());
        }
    }

    public void onPreExcuete()
    {
    }
}
