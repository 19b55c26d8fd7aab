/*
 * Sends the user's feedback in the background and reports the outcome on SuggestionFragment.
 * doBackground builds a ReportSuggestionRequest with the content, user id, tenant id and an empty
 * contactInfo, and returns its status; onResult passes that status to handleResult.
 */
package com.letv.autoapk.ui.account2;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class ReportSuggestionTask extends BaseAsyncTask {
    final SuggestionFragment fragment;
    final String content;


    ReportSuggestionTask(SuggestionFragment frag, Fragment originFragment, String content) {
        super(originFragment);
        fragment = frag;
        this.content = content;
    }

    protected void onResult(Object object) {
        handleResult((Integer)object);
    }

    protected Object doBackground() {
        return fetchStatus();
    }

    /**
     * On 0 the text box is cleared, a success toast is shown and the activity finishes; 1 does
     * nothing; any other value shows a failure toast and keeps the text for another try.
     */
    protected void handleResult(Integer status) {
        if (status == 0) {
            fragment.contentEdit.setText("");
            fragment.baseActivity.showToast(fragment.getString(R.string.suggestion_success), Toast.LENGTH_SHORT);
            fragment.getActivity().finish();
        } else if (status == 1) {
        } else {
            fragment.baseActivity.showToast(fragment.getString(R.string.suggestion_failure), Toast.LENGTH_SHORT);
        }
    }

    protected Integer fetchStatus() {
        ReportSuggestionRequest request = new ReportSuggestionRequest(fragment.baseActivity);
        Map<String,String> params = new HashMap<String,String>();
        params.put("content", content);
        params.put("userId", NetUtils.getUserId(fragment.baseActivity));
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("contactInfo", "");
        return request.setParams(params).execute(1);
    }
}
