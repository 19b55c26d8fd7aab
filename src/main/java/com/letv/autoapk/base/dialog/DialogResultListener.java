package com.letv.autoapk.base.dialog;

import android.os.Bundle;

/**
 *  @param requestCode 请求码
 *  @param resultCode 结果码
 *  @param args 附加参数
 */
public interface DialogResultListener {
    /**
     * Implemented by the host activity of BaseDialogFragment when a positive requestCode is
     * passed. resultCode is 0 on cancel and -1 on dismiss.
     */
    void onResult(int requestCode, int resultCode, Bundle args);
}
