/*
 * Collects one ad request's settings as public fields, then fillParams copies them into the string
 * map dynamicParams, which getAdReqParam reads. fillParams must therefore run after the fields are
 * set and before any reads, or getAdReqParam returns "". Player-time queries and logging go
 * through the optional iPlayerStatusDelegate and fall back to 0 or no action when it is null.
 * Nested enums map request, play and zone types to int codes.
 */
package com.letv.adlib.sdk.types;

import android.content.Context;
import android.text.TextUtils;

import com.letv.adlib.model.utils.AdReqUrlUtil;
import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.HashMap;
import java.util.Map;

public class ArkAdReqParam {
	/**
	 * 请求播放类型
	 */
	public AdReqType adReqType = AdReqType.REQ_Vod;

	public boolean isUseToPlay = true;

	/**
	 * 请求对象的类型
	 */
	public LetvAdZoneType adZoneType = LetvAdZoneType.PREROLL;

	public boolean isDisableAd = false;

	public boolean isDisableOfflineAd = false;

	public boolean isVIP = false;

	public boolean isFromPush = false;

	public boolean isHotVideo = false;

	/**
	 * 是否为试看影片
	 */
	public boolean isTryLook = false;

	public boolean isVipMovie = false;

	public boolean isDisableAVD = false;

	public boolean isFromQrCode = false;

	public boolean isOfflineAd = false;

	public boolean isLandscape = false;

	public boolean isPanorama = false;

	public boolean isDlna = false;

	public boolean isHomePage = false;

	public String arkId;

	/**
	 * Read by fillParams only when streamId is empty, as the source of the sid entry.
	 */
	public String streamUrl;

	public String vid;

	public String cid;

	public String pid;

	public String mmsid;

	public String uid;

	public String uuid;

	public String py;

	public String ty;

	public String vlen;

	public String ext;

	public String streamId;

	/**
	 * Not copied into dynamicParams by fillParams.
	 */
	public boolean needMultiPreRoll = true;

	public Context context;

	/**
	 * 请求参数表，由 fillParams 填充。
	 */
	public Map<String, String> dynamicParams;

	/**
	 * SDK回调，由外部传入。部分运行中SDK需要的参数通过此接口获取。
	 */
	public IPlayerStatusDelegate iPlayerStatusDelegate;

	public void fillParams() {
		// An existing map is reused, so entries added earlier survive unless fillParams overwrites
		// the same key.
		if (this.dynamicParams == null) {
			this.dynamicParams = new HashMap<String, String>();
		}
		// Enum codes are stored as decimal text; with the defaults, adReqType is "0" (REQ_Vod) and
		// adZoneType is "5" (PREROLL).
		this.dynamicParams.put("adReqType",
				String.valueOf(this.adReqType.value()));
		this.dynamicParams.put("adZoneType",
				String.valueOf(this.adZoneType.value()));
		// Each boolean flag is encoded as "1" for true and "0" for false.
		this.dynamicParams.put("isDisableAd", this.isDisableAd ? "1" : "0");
		this.dynamicParams.put("isDisableOfflineAd",
				this.isDisableOfflineAd ? "1" : "0");
		this.dynamicParams.put("isVIP", this.isVIP ? "1" : "0");
		this.dynamicParams.put("isFromPush", this.isFromPush ? "1" : "0");
		this.dynamicParams.put("isHotVideo", this.isHotVideo ? "1" : "0");
		this.dynamicParams.put("isTryLook", this.isTryLook ? "1" : "0");
		this.dynamicParams.put("isVipMovie", this.isVipMovie ? "1" : "0");
		this.dynamicParams.put("isDisableAVD", this.isDisableAVD ? "1" : "0");
		this.dynamicParams.put("isFromQrCode", this.isFromQrCode ? "1" : "0");
		this.dynamicParams.put("isOfflineAd", this.isOfflineAd ? "1" : "0");
		this.dynamicParams.put("isLandscape", this.isLandscape ? "1" : "0");
		this.dynamicParams.put("isPanorama", this.isPanorama ? "1" : "0");
		this.dynamicParams.put("isDlna", this.isDlna ? "1" : "0");
		this.dynamicParams.put("isHomePage", this.isHomePage ? "1" : "0");

		// String fields are stored as they are, including null; HashMap accepts null values, and
		// getAdReqParam later turns them into "".
		this.dynamicParams.put("arkId", this.arkId);
		this.dynamicParams.put("vid", this.vid);
		this.dynamicParams.put("cid", this.cid);
		this.dynamicParams.put("pid", this.pid);
		this.dynamicParams.put("mmsid", this.mmsid);
		this.dynamicParams.put("uid", this.uid);
		this.dynamicParams.put("uuid", this.uuid);
		this.dynamicParams.put("py", this.py);
		this.dynamicParams.put("ty", this.ty);
		this.dynamicParams.put("vlen", this.vlen);
		this.dynamicParams.put("ext", this.ext);
		// The "sid" entry comes from streamId when it is non-empty. Otherwise it comes from the
		// stream_id query parameter of streamUrl, read through AdReqUrlUtil.getQuery.
		if (!TextUtils.isEmpty(this.streamId))
			this.dynamicParams.put("sid", this.streamId);
		else
			this.dynamicParams.put("sid",
					AdReqUrlUtil.getQuery(this.streamUrl, "stream_id"));
	}

	public String getAdReqParam(String key) {
		// Returns "" in three cases: fillParams has not built the map yet, the key is absent, or
		// its value is null.
		return this.dynamicParams != null ? this.dynamicParams.get(key) == null ? ""
				: this.dynamicParams.get(key)
				: "";
	}

	/**
	 * Yields 0 when no delegate has been supplied.
	 */
	public int getVideoCurrentTime() {
		return this.iPlayerStatusDelegate != null ? this.iPlayerStatusDelegate
				.getVideoCurrentTime() : 0;
	}

	/**
	 * Without a delegate the log call is silently dropped.
	 */
	public void writeLog(String key, String msg, String params) {
		if (this.iPlayerStatusDelegate != null)
			this.iPlayerStatusDelegate.WriteLog(key, msg, params);
	}

    public enum AdPlayType
    {
      PLAY_Vod(0), PLAY_Live(1), PLAY_Loop(2), PLAY_Offline(3);

      private int _value;

      private AdPlayType(int v)
      {
        this._value = v;
      }

      public int value()
      {
        return this._value;
      }
    }

    /**
     * fillParams sends value() of this enum under the key "adReqType"; codes run 0 to 3.
     */
    public enum AdReqType
    {
      REQ_Vod(0), REQ_Live(1), REQ_Loop(2), REQ_Offline(3);

      private int _value;

      private AdReqType(int v)
      {
        this._value = v;
      }

      public int value()
      {
        return this._value;
      }
    }

    /**
     * Codes run 0 to 15 in declaration order; fillParams sends value() under "adZoneType".
     */
    public enum LetvAdZoneType
    {
      SPLASH_SCREEN(0), FOCUS(1), BANNER(2), ALERT(3), KEYWORD(4), PREROLL(5), PAUSE(6), OVERLAY(7), FLOATBALL(8), TYPEBRAND(9), TYPETITLE(10), TEXTLINK(11), HALF_PIC(12), FEATURE(13), MIDROLL(14), ECOLOGY(15);

      private int _value;

      private LetvAdZoneType(int v)
      {
        this._value = v;
      }

      public int value()
      {
        return this._value;
      }
    }
}
