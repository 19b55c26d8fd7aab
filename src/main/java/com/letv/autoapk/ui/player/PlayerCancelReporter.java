/*
 * When the dialog is cancelled, this sends the details dialog's text as a JSON comment over the
 * owner's socket, along with the time elapsed since startTime. Nothing is sent if the text is null
 * or the socket is not open.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.base.net.NetUtils;
import com.letv.autoapk.logging.ErrorLogger;
import com.letv.autoapk.context.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

class PlayerCancelReporter implements DialogInterface.OnCancelListener
{
    final ControlClickListener2 host;

    PlayerCancelReporter(ControlClickListener2 clickListener)
    {
        host = clickListener;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        String s = host.owner.detailsDialog.getText();
        if (s != null && host.owner.socket.isOpen())
        {
            // htime defaults to 10000 ms while startTime is 0; with a startTime 42000 ms ago it
            // becomes "42000".
            long l = 10000L;
            JSONObject json = new JSONObject();
            if (host.owner.startTime != 0L)
                l = System.currentTimeMillis() - host.owner.startTime;
            try
            {
                json.put("videoId", host.owner.arguments.getString("actionId")).put("albumId", "").put("content", s).put("title", host.owner.arguments.getString("videoTitle")).put("clientType", 2).put("htime", String.valueOf(l)).put("tenantid", MyApplication.getInstance().getTenantId()).put("token", NetUtils.getToken(host.owner.baseActivity)).put("type", "live");
            }
            catch (JSONException e)
            {
                ErrorLogger.reportException(e);
            }
            host.owner.socket.send(json.toString());
        }
    }
}
