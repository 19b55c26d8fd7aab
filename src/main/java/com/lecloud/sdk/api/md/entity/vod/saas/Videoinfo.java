/*
 * Holds the basic metadata of one video, filled from a server JSON object by fromJson and carried
 * between Android components as a Parcelable. fromJson reads each key with the lenient opt
 * getters, so an absent key gives an empty string or 0 instead of an exception. It passes the
 * nested media list, show list and picture to the Medialist, Show and Pic parsers. The Parcel
 * constructor and writeToParcel must visit the fields in the same order with matching read and
 * write calls, or every later field would be read from the wrong bytes.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

/**
 * 视频基础数据信息解析
 */
public class Videoinfo implements Parcelable {
    /**
     * 添加时间
     */
    private String addtime;
    private String ark;
    private String businessline;
    private String chapter;
    private String cid;
    /**
     * 默认请求的视频类型
     */
    private String defaultvtype;
    /**
     * 视频播放时长
     */
    private String duration;
    private String frommid;
    /**
     * 是否可下载
     */
    private String isdownload;
    /**
     * 是否支持 DRM
     */
    private String isdrm;
    /**
     * 每个片源信息
     */
    private List<Medialist> medialist;
    private String mmsid;
    /**
     * Parsed with optInt, so a missing or non-numeric "mowner" value becomes 0.
     */
    private int mowner;
    /**
     * 名称
     */
    private String name;
    private String p1;
    private String p2;
    private String p3;
    private String pa;
    /**
     * 图片对象
     */
    private Pic pic;
    private String pid;
    private List<Show> show;
    private String url;
    /**
     * 视频 id
     */
    private String vid;
    /**
     * Like mowner, an int that is 0 when "vowner" is missing or not numeric.
     */
    private int vowner;

    /**
     * Used by fromJson, which then fills every field directly.
     */
    public Videoinfo() {
    }

    /**
     * Mirrors writeToParcel field by field: strings, typed lists, ints and the Pic parcelable must
     * come back in exactly the order they were written.
     */
    protected Videoinfo(Parcel in) {
        addtime = in.readString();
        ark = in.readString();
        businessline = in.readString();
        chapter = in.readString();
        cid = in.readString();
        defaultvtype = in.readString();
        duration = in.readString();
        frommid = in.readString();
        isdownload = in.readString();
        isdrm = in.readString();
        // createTypedArrayList pairs with writeTypedList and rebuilds each element through
        // Medialist.CREATOR; a list written as null comes back as null.
        medialist = in.createTypedArrayList(Medialist.CREATOR);
        mmsid = in.readString();
        mowner = in.readInt();
        name = in.readString();
        p1 = in.readString();
        p2 = in.readString();
        p3 = in.readString();
        pa = in.readString();
        // Reading with Pic's class loader lets the parcel resolve the Pic class that
        // writeParcelable recorded.
        pic = in.readParcelable(Pic.class.getClassLoader());
        pid = in.readString();
        show = in.createTypedArrayList(Show.CREATOR);
        url = in.readString();
        vid = in.readString();
        vowner = in.readInt();
    }

    /**
     * Required by the Parcelable contract; the framework calls it to rebuild a Videoinfo from a
     * parcel or to allocate typed arrays.
     */
    public static final Creator<Videoinfo> CREATOR = new Creator<Videoinfo>() {
        @Override
        public Videoinfo createFromParcel(Parcel in) {
            return new Videoinfo(in);
        }

        @Override
        public Videoinfo[] newArray(int size) {
            return new Videoinfo[size];
        }
    };

    /**
     * jsonObject must not be null, since every field is read from it directly. optString yields an
     * empty string and optInt yields 0 for a missing key, so a sparse object still produces a
     * complete Videoinfo.
     */
    public static Videoinfo fromJson(JSONObject jsonObject) {
        Videoinfo videoinfo = new Videoinfo();
        videoinfo.addtime = jsonObject.optString("addtime");
        videoinfo.ark = jsonObject.optString("ark");
        videoinfo.businessline = jsonObject.optString("businessline");
        videoinfo.chapter = jsonObject.optString("chapter");
        videoinfo.cid = jsonObject.optString("cid");
        videoinfo.defaultvtype = jsonObject.optString("defaultvtype");
        videoinfo.duration = jsonObject.optString("duration");
        videoinfo.frommid = jsonObject.optString("frommid");
        videoinfo.isdownload = jsonObject.optString("isdownload");
        videoinfo.isdrm = jsonObject.optString("isdrm");
        // optJSONArray returns null when "medialist" is absent or is not an array, and that null
        // is passed to Medialist.fromJsonArry unchanged.
        videoinfo.medialist = Medialist.fromJsonArry(jsonObject.optJSONArray("medialist"));
        videoinfo.mmsid = jsonObject.optString("mmsid");
        videoinfo.mowner = jsonObject.optInt("mowner");
        videoinfo.name = jsonObject.optString("name");
        videoinfo.p1 = jsonObject.optString("p1");
        videoinfo.p2 = jsonObject.optString("p2");
        videoinfo.p3 = jsonObject.optString("p3");
        videoinfo.pa = jsonObject.optString("pa");
        // optJSONObject returns null when "pic" is absent or not an object; Pic.fromJson receives
        // that null as is.
        videoinfo.pic = Pic.fromJson(jsonObject.optJSONObject("pic"));
        videoinfo.pid = jsonObject.optString("pid");
        videoinfo.show = Show.fromJsonArry(jsonObject.optJSONArray("show"));
        videoinfo.url = jsonObject.optString("url");
        videoinfo.vid = jsonObject.optString("vid");
        videoinfo.vowner = jsonObject.optInt("vowner");
        return videoinfo;
    }

    public List<Medialist> getMedialist() {
        return medialist;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getArk() {
        return ark;
    }

    public String getBusinessline() {
        return businessline;
    }

    public String getChapter() {
        return chapter;
    }

    public String getCid() {
        return cid;
    }

    public String getDefaultvtype() {
        return defaultvtype;
    }

    public String getDuration() {
        return duration;
    }

    public String getFrommid() {
        return frommid;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public String getIsdrm() {
        return isdrm;
    }

    public String getMmsid() {
        return mmsid;
    }

    public int getMowner() {
        return mowner;
    }

    public String getName() {
        return name;
    }

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getP3() {
        return p3;
    }

    public String getPa() {
        return pa;
    }

    public Pic getPic() {
        return pic;
    }

    public String getPid() {
        return pid;
    }

    public List<Show> getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    public int getVowner() {
        return vowner;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order defines the parcel layout that the Parcel constructor reads back; keep both
     * in step when adding, removing or reordering fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addtime);
        dest.writeString(ark);
        dest.writeString(businessline);
        dest.writeString(chapter);
        dest.writeString(cid);
        dest.writeString(defaultvtype);
        dest.writeString(duration);
        dest.writeString(frommid);
        dest.writeString(isdownload);
        dest.writeString(isdrm);
        dest.writeTypedList(medialist);
        dest.writeString(mmsid);
        dest.writeInt(mowner);
        dest.writeString(name);
        dest.writeString(p1);
        dest.writeString(p2);
        dest.writeString(p3);
        dest.writeString(pa);
        // flags are passed through so Pic is written with the same flags as this object.
        dest.writeParcelable(pic, flags);
        dest.writeString(pid);
        dest.writeTypedList(show);
        dest.writeString(url);
        dest.writeString(vid);
        dest.writeInt(vowner);
    }

}
