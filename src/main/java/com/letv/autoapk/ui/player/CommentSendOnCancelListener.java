/*
 * Runs when the comment dialog is cancelled. It packs the typed text, the video id and title, the
 * elapsed time, the tenant id and the login token into one JSON object with type live. It then
 * sends the object as a string over the fragment's comment channel. Nothing is sent when the text
 * is null or the channel is not open.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class CommentSendOnCancelListener implements DialogInterface.OnCancelListener {
    final PlayerControlListener2 dialogOwner;

    CommentSendOnCancelListener(PlayerControlListener2 dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The text is read before the channel is checked. A null text skips sending, but an empty
        // string is still sent.
        String content = this.dialogOwner.fragment.commentDialog.getCommentText();
        if (content != null && this.dialogOwner.fragment.commentChannel.isOpen()) {
            JSONObject jSONObject = new JSONObject();
            long currentTimeMillis;
            // htime is the number of milliseconds since the fragment's startTime, e.g. a startTime
            // 5000 ms before now gives "5000". While startTime is still 0, a fixed 10000 is used.
            if (this.dialogOwner.fragment.startTime != 0) {
                currentTimeMillis = System.currentTimeMillis() - this.dialogOwner.fragment.startTime;
            } else {
                currentTimeMillis = 10000;
            }
            try {
                jSONObject.put("videoId", this.dialogOwner.fragment.actionData.getString("actionId")).put("albumId", "").put("content", content).put("title", this.dialogOwner.fragment.actionData.getString("videoTitle")).put("clientType", 2).put("htime", String.valueOf(currentTimeMillis)).put("tenantid", MyApplication.getInstance().getTenantId()).put("token", NetUtils.getToken(this.dialogOwner.fragment.activity)).put("type", "live");
            } catch (JSONException e) {
                // A failed put is only reported, and the object built so far is still sent below.
                ErrorLogger.reportException(e);
            }
            this.dialogOwner.fragment.commentChannel.send(jSONObject.toString());
        }
    }
}
