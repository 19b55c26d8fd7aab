/*
 * Mutable holder for the values an ad request is built from: video identifiers and length, ark id,
 * ext, video URL, the requested ad type and the Android Context. Callers fill it through the
 * setters before handing it to a request such as AdFetchRequest, which reads the values back
 * through the getters; nothing here validates them.
 */
package com.lecloud.sdk.api.ad.impl;

import android.content.Context;

import com.lecloud.sdk.api.ad.ILeTvAdContext;

public class AdContext implements ILeTvAdContext {

  private String vid;
  private String vlen;
  private String sid;
  private String videoUrl;
  private String arkId;
  private String ext;
  /**
   * Raw request type; AdFetchRequest sends 2, 3 and 4 as ad types 1, 2 and 3, and any other value
   * as 0.
   */
  private int adReqType;

  /**
   * Also the source of the system services used for the device id lookups made while fetching ads.
   */
  private Context context;

  @Override
  public String getArkId() {
    return arkId;
  }

  @Override
  public void setArkId(String arkId) {
    this.arkId = arkId;
  }

  @Override
  public String getVid() {
    return vid;
  }

  @Override
  public void setVid(String vid) {
    this.vid = vid;
  }

  @Override
  public String getVlen() {
    return vlen;
  }

  @Override
  public void setVlen(String vlen) {
    this.vlen = vlen;
  }

  @Override
  public String getSid() {
    return sid;
  }

  @Override
  public void setSid(String sid) {
    this.sid = sid;
  }

  @Override
  public String getExt() {
    return ext;
  }

  @Override
  public void setExt(String ext) {
    this.ext = ext;
  }

  @Override
  public String getVideoUrl() {
    return videoUrl;
  }

  @Override
  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  @Override
  public int getAdReqType() {
    return adReqType;
  }

  @Override
  public void setAdReqType(int adReqType) {
    this.adReqType = adReqType;
  }

  @Override
  public Context getContext() {
    return context;
  }

  @Override
  public void setContext(Context context) {
    this.context = context;
  }
}
