/*
 * Holds a parsed play response: the result code, message, data tree and server timestamp, plus a
 * cover configuration derived from the player info and the uu/vu values set after parsing.
 * fromJson fills the fields from a JSON object and then calls parseCover, so a cover config exists
 * only when data with player info was present. The VideoHolder getters read through data's video
 * info, user info and media list, so they expect data to be non-null. writeToParcel and the Parcel
 * constructor use the same field order, and CpVideoCreator relies on that order to rebuild the
 * object.
 */
package com.letv.android.client.cp.sdk.api.md.entity.vod.cp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.action.WaterConfig;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;
import com.lecloud.sdk.api.md.entity.vod.saas.Data;
import com.lecloud.sdk.api.md.entity.vod.saas.Medialist;
import com.lecloud.sdk.api.md.entity.vod.saas.Playerinfo;
import com.lecloud.sdk.api.md.entity.vod.saas.Urllist;
import com.lecloud.sdk.api.md.entity.vod.saas.Watermark;
import com.letv.android.client.cp.sdk.api.md.entity.vod.CpVideoHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class CPVideo implements Parcelable, CpVideoHolder {

    protected int code;
    protected String message;
    protected Data data;
    protected int timestamp;
    private CoverConfig coverConfig;
    private String uu;
    private String vu;

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other would put values into the wrong fields.
     */
    protected CPVideo(Parcel in) {
        code = in.readInt();
        message = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
        timestamp = in.readInt();
        coverConfig = in.readParcelable(CoverConfig.class.getClassLoader());
        uu = in.readString();
        vu = in.readString();
    }

    /**
     * Android uses this to rebuild CPVideo instances from a Parcel; the work is done by the
     * package-private CpVideoCreator.
     */
    public static final Parcelable.Creator<CPVideo> CREATOR = new CpVideoCreator();
    
    public CPVideo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
        dest.writeInt(timestamp);
        dest.writeParcelable(coverConfig, flags);
        dest.writeString(uu);
        dest.writeString(vu);
    }

    /**
     * A missing code or timestamp becomes 0, so a response without a code counts as success in
     * isError. data stays null when the "data" key is absent or is not an object. parseCover runs
     * last because it reads data.
     */
    public static CPVideo fromJson(JSONObject jsonObject) {
        CPVideo video = new CPVideo();
        video.code = jsonObject.optInt("code");
        video.message = jsonObject.optString("message");
        if (jsonObject.optJSONObject("data") != null) {
            video.data = Data.fromJson(jsonObject.optJSONObject("data"));
        }
        video.timestamp = jsonObject.optInt("timestamp");
        parseCover(video);
        return video;
    }
    
    /**
     * Builds coverConfig only when data and its player info exist; otherwise coverConfig keeps its
     * current value, which is null for a fresh object. The logo and the loading picture are set
     * only when their picture URL is non-empty. Watermarks without a URL are skipped, so the
     * watermark list may be empty but is still set.
     */
    protected static void parseCover(CPVideo video) {
        if (video.getData() != null) {
            Playerinfo saasPlayInfo = video.getData().getPlayerInfo();
            if (saasPlayInfo != null) {
                video.coverConfig = new CoverConfig();
                if (!TextUtils.isEmpty(saasPlayInfo.getLogo().getPic())) {
                    video.coverConfig.setLogoConfig(new WaterConfig(saasPlayInfo.getLogo().getPic(), saasPlayInfo.getLogo().getUrl(), saasPlayInfo.getLogo().getPos()));
                }
                if (!TextUtils.isEmpty(saasPlayInfo.getLoadingpic())) {
                    video.coverConfig.setLoadingConfig(new WaterConfig(saasPlayInfo.getLoadingpic(), "", ""));
                }

                List<WaterConfig> waterConfigs = new ArrayList<WaterConfig>();
                for (Watermark watermark : saasPlayInfo.getWatermark()) {
                    if (!TextUtils.isEmpty(watermark.getUrl())) {
                        waterConfigs.add(new WaterConfig(watermark.getUrl(), "", watermark.getPosition()));
                    }
                }
                video.coverConfig.setWaterMarks(waterConfigs);
            }
        }
    }
    
    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any nonzero code counts as an error, including 10071, which CpResultListener first tries to
     * recover from by retrying.
     */
    public boolean isError() {
        return code != 0 ;
    }

    public int getTimestamp() {
        return timestamp;
    }

    /**
     * Always null, because this holder carries no cloud-format video.
     */
    @Override
    public Video getCloudVideo() {
    	return null;
    }

    public CPVideo getSaasVideo() {
        return this;
    }

    @Override
    public CoverConfig getCoverConfig() {
        return coverConfig;
    }
    
    /**
     * Maps each media entry's vtype to its definition in media-list order. A later entry with the
     * same vtype overwrites the definition but keeps the position of the first one.
     */
    @Override
    public LinkedHashMap<String, String> getVtypes() {
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        for (Medialist mList: getData().getVideoInfo().getMedialist()) {
            hashMap.put(mList.getVtype(), mList.getDefinition());
        }
        return hashMap;
    }

    /**
     * Returns the first URL of the first entry whose vtype matches and whose URL list is
     * non-empty, or null when none qualifies. Example: entries [A with no URLs, A with [u1, u2]]
     * give u1 for vtype A.
     */
    @Override
    public String getUrl(String vtype) {
        String url = null;
        for (Medialist mList: getData().getVideoInfo().getMedialist()) {
            if (mList.getVtype().equals(vtype) && mList.getUrllist() != null && mList.getUrllist().size() > 0) {
                url = ((Urllist) mList.getUrllist().get(0)).getUrl();
                break;
            }
        }
        return url;
    }

    /**
     * Only the exact string "1" gives true; null or any other value gives false.
     */
    @Override
    public boolean isDownload() {
        return "1".equals(getData().getVideoInfo().getIsdownload());
    }

    @Override
    public boolean isPano() {
        return "1".equals(getData().getVideoInfo().getPa());
    }

    @Override
    public String getDefaultVtype() {
        return getData().getVideoInfo().getDefaultvtype();
    }

    @Override
    public String getTitle() {
        return data.getVideoInfo().getName();
    }

    @Override
    public String getArk() {
        return getData().getVideoInfo().getArk();
    }

    @Override
    public String getVideoDuration() {
        return getData().getVideoInfo().getDuration();
    }

    @Override
    public String getVideoId() {
        return getData().getVideoInfo().getVid();
    }

    /**
     * Fixed at "1" whatever the response says.
     */
    @Override
    public String getAutoPlay() {
        return "1";
    }

    @Override
    public String getUserId() {
        return getData().getUserInfo().getUserId();
    }

    @Override
    public String getCid() {
        return getData().getVideoInfo().getCid();
    }

    @Override
    public String getPid() {
        return getData().getVideoInfo().getPid();
    }

    /**
     * uu and vu are not parsed from JSON; CpResultListener copies them from the request params
     * after parsing.
     */
    @Override
    public String getUU() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    @Override
    public String getVU() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    @Override
    public String getBusinessline() {
        return getData().getVideoInfo().getBusinessline();
    }
}
