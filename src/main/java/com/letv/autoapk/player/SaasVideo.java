/*
 * fromJson lets CPVideo parse the response, copies its base fields into a new SaasVideo, then
 * reads the charge fields from the same "data" object. Parceling writes the charge fields after
 * CPVideo's own fields.
 */
package com.letv.autoapk.player;

import android.os.Parcel;

import com.letv.android.client.cp.sdk.api.md.entity.vod.cp.CPVideo;

import org.json.JSONObject;

/**
 * SaaS play info: the CP video plus the charge fields of "data" ("needbuy" 1 = paid,
 * "trylooktime" trial seconds, "ashowmin").
 */
public class SaasVideo extends CPVideo {
    private int needbuy;
    private long trylooktime;
    private int ashowmin;

    public static final Creator<SaasVideo> CREATOR = new SaasVideoCreator();

    public SaasVideo() {
    }

    protected SaasVideo(Parcel in) {
        // Reads in the order writeToParcel writes: super fields, then int, long, int. Changing one
        // side alone misreads every later field.
        super(in);
        needbuy = in.readInt();
        trylooktime = in.readLong();
        ashowmin = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(needbuy);
        dest.writeLong(trylooktime);
        dest.writeInt(ashowmin);
    }

    public static SaasVideo fromJson(JSONObject jsonObject) {
        SaasVideo video = new SaasVideo();
        // CPVideo.fromJson returns a plain CPVideo, so its code, message, data and timestamp are
        // copied over by hand.
        CPVideo parsed = CPVideo.fromJson(jsonObject);
        video.code = parsed.getCode();
        video.message = parsed.getMessage();
        video.data = parsed.getData();
        video.timestamp = parsed.getTimestamp();
        parseCover(video);
        JSONObject data = jsonObject.optJSONObject("data");
        // Without a "data" object, or with a key missing or not a number, the charge field stays
        // 0; e.g. needbuy is 0 rather than 1.
        if (data != null) {
            video.needbuy = data.optInt("needbuy");
            video.trylooktime = data.optLong("trylooktime");
            video.ashowmin = data.optInt("ashowmin");
        }
        return video;
    }

    public int getNeedbuy() {
        return needbuy;
    }

    public long getTrylooktime() {
        return trylooktime;
    }

    public int getAshowmin() {
        return ashowmin;
    }
}
