/*
 * Handles the answer to a SaaS video request. It stores the parsed SaasVideo on the owning
 * SaasMediaData and copies the uuid and vuid from the request parameters onto it. A 10071 code
 * triggers a retry with the server timestamp. Otherwise the owner's listener receives one event
 * 6000, whose Bundle carries the HTTP code and a status code.
 */
package com.letv.autoapk.player;

import android.os.Bundle;

import com.lecloud.sdk.http.request.HttpRequest;

class SaasResultListener implements HttpRequest.OnResultListener {
    final SaasMediaData owner;

    SaasResultListener(SaasMediaData owner) {
        this.owner = owner;
    }

    @Override
    public void OnRequestResult(HttpRequest request, Object result) {
        if (!owner.h()) {
            owner.j();
            owner.a(false);
            Bundle bundle = new Bundle();
            bundle.putInt("http_code", request.getStatusCode());
            if (result != null) {
                owner.saasVideo = (SaasVideo) result;
                owner.saasVideo.setUu(owner.c.getString("uuid"));
                owner.saasVideo.setVu(owner.c.getString("vuid"));
                // retry with the server timestamp, at most twice
                if (10071 == owner.saasVideo.getCode() && owner.retryCount < 2) {
                    // The server timestamp becomes the new time token; retryCount counts retries, so a
                    // third 10071 falls through to the error branch.
                    owner.timeToken = String.valueOf(owner.saasVideo.getTimestamp());
                    ++owner.retryCount;
                    owner.requestVod();
                    return;
                }

                if (owner.saasVideo.isError()) {
                    // An error response reports status 600003 with the server's code and message,
                    // while a success reports 600001 with the parsed SaasVideo as data.
                    bundle.putInt("status_code", 600003);
                    bundle.putInt("stats_code", 153);
                    bundle.putString("error_code", owner.saasVideo.getCode() + "");
                    bundle.putString("error_msg", owner.saasVideo.getMessage());
                } else {
                    bundle.putInt("status_code", 600001);
                    bundle.putParcelable("data", owner.saasVideo);
                }
            } else {
                // A null result means nothing was parsed, so only 600004 and the HTTP code are
                // reported.
                bundle.putInt("status_code", 600004);
            }

            // With no listener on the owner, the outcome is dropped without notice.
            if (owner.d != null) {
                owner.d.onMediaDataEvent(6000, bundle);
            }

        }
    }
}
