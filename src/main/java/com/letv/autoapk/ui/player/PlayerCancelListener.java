/*
 * When the definition dialog is cancelled, sends its text as a live comment over the fragment's
 * web socket. The JSON message carries the video id and title from videoInfo, the time elapsed
 * since startTime, the tenant id and the token. Nothing is sent when the text is null or the
 * socket is closed.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class PlayerCancelListener implements DialogInterface.OnCancelListener {
    final PlayerClickListener player;

    PlayerCancelListener(PlayerClickListener listener) {
        this.player = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        String content = this.player.fragment.definitionDialog.getText();
        if (content != null && this.player.fragment.webSocket.isOpen()) {
            JSONObject json = new JSONObject();
            // Used when startTime is 0. Otherwise the value is the milliseconds since startTime;
            // for example, a start 1,000 ms ago gives "1000".
            long elapsedMillis = 10000L;
            try {
                if (this.player.fragment.startTime != 0) {
                    elapsedMillis = (System.currentTimeMillis() - this.player.fragment.startTime) / 1;
                }
                String albumId = "";
                String type = "live";
                String token = NetUtils.getToken(this.player.fragment.baseActivity);
                json.put("videoId", this.player.fragment.videoInfo.getString("actionId")).put("albumId", albumId).put("content", content).put("title", this.player.fragment.videoInfo.getString("videoTitle")).put("clientType", 2).put("htime", String.valueOf(elapsedMillis)).put("tenantid", MyApplication.getInstance().getTenantId()).put("token", token).put("type", type);
            } catch (JSONException e) {
                ErrorLogger.reportException(e);
            }
            this.player.fragment.webSocket.send(json.toString());
        }
    }
}
