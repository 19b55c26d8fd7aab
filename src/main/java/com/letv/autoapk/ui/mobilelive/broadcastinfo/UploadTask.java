/*
 * Sends the broadcaster's details to the server and reacts to the reply. uploadInfo makes a
 * synchronous xUtils multipart POST to the base API URL plus "/upLoadMobileBroadcastInfo". The
 * request carries the image at owner.imagePath, the user id, the tenant id, the name and the
 * phone, which is held in description. It returns true only when the JSON reply has state 0 and
 * its nested content parses; onUploadResult then shows the owner's exit dialog, and otherwise a
 * failure toast.
 */
package com.letv.autoapk.ui.mobilelive.broadcastinfo;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.BaseApiRequest;
import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.base.task.BaseAsyncTask;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

class UploadTask extends BaseAsyncTask {
    final BroadcastInfoFragment owner;
    final String name;
    /**
     * Holds the phone number passed by uploadBroadcastInfo.
     */
    final String description;
    UploadTask(BroadcastInfoFragment owner, Fragment fragment, String name, String description) {
        super(fragment);
        this.owner = owner;
        this.name = name;
        this.description = description;
    }

    @Override
    protected void onResult(Object o) {
        onUploadResult((Boolean)o);
    }

    @Override
    protected Object doBackground() {
        return uploadInfo();
    }

    protected Boolean uploadInfo() {
        String url = BaseApiRequest.getBaseUrl(owner.baseActivity) + "/upLoadMobileBroadcastInfo";
        RequestParams params = new RequestParams(url);
        // Needs imagePath to be set; SubmitListener checks that before starting the task.
        File file = new File(owner.imagePath);
        params.addBodyParameter("", file, null);
        String uid = NetUtils.getUserId(owner.baseActivity);
        params.addBodyParameter("userId", uid);
        String tenantId = MyApplication.getInstance().getTenantId();
        params.addBodyParameter("tenantId", tenantId);
        params.addBodyParameter("name", name);
        params.addBodyParameter("", description);
        try {
            String res = x.http().postSync(params, String.class);
            JSONObject json = new JSONObject(res);
            int state = json.optInt("state");
            String alertMsg = json.optString("alertMessage");
            // The server's alertMessage is shown as a toast whatever the state.
            owner.baseActivity.showToast(alertMsg, Toast.LENGTH_SHORT);
            json.optString("message");
            // State 0 means success. "content" is a JSON string whose "data" field is itself a
            // JSON string; if either fails to parse, the JSONException handler turns the result
            // into false.
            if (state == 0) {
                String content = json.optString("content");
                String data = new JSONObject(content).optString("data");
                JSONObject dataJson = new JSONObject(data);
                dataJson.optString("");
                dataJson.optString("applyTime");
            } else {
                return false;
            }
        } catch (JSONException e) {
            ErrorLogger.reportException(e);
            return false;
        } catch (Throwable throwable) {
            ErrorLogger.reportException(throwable);
            return false;
        }
        return true;
    }

    /**
     * Success leads to the exit dialog, whose button finishes the activity; failure keeps the form
     * open and shows a toast.
     */
    protected void onUploadResult(Boolean result) {
        if (result) {
            owner.showExitDialog();
        } else {
            owner.baseActivity.showToast(owner.getString(R.string.letv_record_upload_anchorinfo_failed), Toast.LENGTH_SHORT);
        }
    }
}
