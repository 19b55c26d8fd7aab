/*
 * Adds getter and setter pairs for the request strings arkId, vid, vlen, sid, ext and the video
 * URL, and for an int request type.
 */
package com.lecloud.sdk.api.ad;

/**
 * Values of a video's ad request.
 */
public interface ILeTvAdContext extends IAdContext {
    String getArkId();

    void setArkId(String arkId);

    String getVid();

    void setVid(String vid);

    String getVlen();

    void setVlen(String vlen);

    String getSid();

    void setSid(String sid);

    String getExt();

    void setExt(String ext);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    int getAdReqType();

    void setAdReqType(int adReqType);
}
