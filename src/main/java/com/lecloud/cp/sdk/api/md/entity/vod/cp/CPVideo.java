/*
 * Holds one parsed video-info response for the CP path. fromJson copies code, message, data and
 * timestamp from a JSON object, then parseCover derives a CoverConfig of logo, loading picture and
 * watermarks from the data's player info. Most VideoHolder methods read their answers from data's
 * video info or user info, so they need a response that carried data. The uu and vu values are set
 * separately and travel with the other fields through a Parcel.
 */
package com.lecloud.cp.sdk.api.md.entity.vod.cp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lecloud.cp.sdk.api.md.entity.vod.CPVideoHolder;
import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.action.WaterConfig;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;
import com.lecloud.sdk.api.md.entity.vod.saas.Data;
import com.lecloud.sdk.api.md.entity.vod.saas.Medialist;
import com.lecloud.sdk.api.md.entity.vod.saas.Playerinfo;
import com.lecloud.sdk.api.md.entity.vod.saas.Watermark;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class CPVideo implements Parcelable,CPVideoHolder {


    protected int code;
    protected String message;
    protected Data data;
    protected int timestamp;
    private CoverConfig coverConfig;

    /**
     * uuid and vuid are never filled by fromJson; they come only from setUu and setVu and survive
     * parceling.
     */
    private String uuid;

    private String vuid ;

    public CPVideo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone would
     * shift every later field.
     */
    protected CPVideo(Parcel in) {
        code = in.readInt();
        message = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
        timestamp = in.readInt();
        coverConfig = in.readParcelable(CoverConfig.class.getClassLoader());
        uuid = in.readString() ;
        vuid = in.readString();
    }

    public static final Creator<CPVideo> CREATOR = new Creator<CPVideo>() {
        @Override
        public CPVideo createFromParcel(Parcel in) {
            return new CPVideo(in);
        }

        @Override
        public CPVideo[] newArray(int size) {
            return new CPVideo[size];
        }
    };

    /**
     * Missing keys fall back to optInt's 0 and optString's empty string, so a response without
     * code counts as success for isError. When data is absent it stays null, and parseCover then
     * leaves coverConfig null.
     */
    public static CPVideo fromJson(JSONObject jsonObject) {
        CPVideo saasVideo = new CPVideo();
        saasVideo.code = jsonObject.optInt("code");
        saasVideo.message = jsonObject.optString("message");
        if (jsonObject.optJSONObject("data") != null)
            saasVideo.data = Data.fromJson(jsonObject.optJSONObject("data"));
        saasVideo.timestamp = jsonObject.optInt("timestamp");
        parseCover(saasVideo);
        return saasVideo;
    }

    /**
     * Builds coverConfig only when data and its player info exist. Logo and loading picture are
     * set only when their pictures are non-empty. The watermark list is always set, keeping just
     * entries with a non-empty url, so it may be empty.
     */
    protected static void parseCover(CPVideo saasVideo) {
        if (saasVideo.getData() != null) {
            Playerinfo playerinfo = saasVideo.getData().getPlayerInfo();
            if (playerinfo != null) {
                saasVideo.coverConfig = new CoverConfig();
                if (!TextUtils.isEmpty(playerinfo.getLogo().getPic())) {
                    saasVideo.coverConfig.setLogoConfig(new WaterConfig(playerinfo.getLogo().getPic(),
                            playerinfo.getLogo().getUrl(),
                            playerinfo.getLogo().getPos()));
                }
                if (!TextUtils.isEmpty(playerinfo.getLoadingpic())) {
                    saasVideo.coverConfig.setLoadingConfig(new WaterConfig(playerinfo.getLoadingpic(), "", ""));
                }
                List<WaterConfig> mainNodeList = new ArrayList<>();
                for (Watermark waterData : playerinfo.getWatermark()) {
                    if (!TextUtils.isEmpty(waterData.getUrl())) {
                        mainNodeList.add(new WaterConfig(waterData.getUrl(),
                                "", waterData.getPosition()));
                    }
                }
                saasVideo.coverConfig.setWaterMarks(mainNodeList);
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
     * Any nonzero code is an error; 0, including a missing code, means success.
     */
    public boolean isError() {
        return code == 0 ? false : true;
    }

    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public CoverConfig getCoverConfig() {
        return coverConfig;
    }

    @Override
    public LinkedHashMap<String, String> getVtypes() {
        LinkedHashMap<String, String> map = new LinkedHashMap(); // 必须使用LinkedHashMap来保证顺序。
        for (Medialist medialist:getData().getVideoInfo().getMedialist()){
            map.put(medialist.getVtype(),medialist.getDefinition());
        }
        return map;
    }

    @Override
    public String getUrl(String definition) {
        for (Medialist medialist:getData().getVideoInfo().getMedialist()){
            if(medialist.getVtype().equals(definition) && medialist.getUrllist() != null && medialist.getUrllist().size()>0){
                return medialist.getUrllist().get(0).getUrl();
            }
        }
        return null;
    }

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
    public CPVideo getSaasVideo() {
        return this;
    }

    /**
     * Always null; this holder's content is reached through getSaasVideo, which returns this
     * object itself.
     */
    @Override
    public Video getCloudVideo() {
        return null;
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

    public void setUu(String uu){
        uuid = uu ;
    }

    @Override
    public String getUU() {
        return uuid;
    }

    public void setVu(String vu){
        vuid = vu ;
    }

    @Override
    public String getVU() {
        return vuid;
    }

    @Override
    public String getBusinessline(){
        return getData().getVideoInfo().getBusinessline();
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
        dest.writeString(uuid);
        dest.writeString(vuid);
    }
}
