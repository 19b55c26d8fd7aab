/*
 * Holds string key constants shared across the ad library for device details, app paths, playback
 * state and request parameters. Only the literal values matter to whatever reads the maps built
 * with them. Changing a value therefore changes the key actually used, while every reference to
 * the constant still compiles.
 */
package com.letv.adlib.model.utils;

public class SoMapperKey {
	public static final String MMA_PATH = "mmaPath";
	public static final String APPPATH = "appPath";
	public static final String OS_VER = "osv";
	public static final String APP_NAME = "appName";
	public static final String VLEN = "vlen";
	public static final String ISDEBUG = "isDebug";

	public static final String IMEI = "imei";
	public static final String UUID = "uuid";
	public static final String MAC = "macAddr";
	public static final String DEVICE_TYPE = "deviceType";
	public static final String ANDROID_ID = "androidId";
	public static final String DEVICE = "device";
	public static final String BRAND = "brand";
	public static final String SUPPORT_LEVEL = "supportLevel";
	/**
	 * Keys are case-sensitive; this one is upper case while most others are camel case, and it
	 * must stay exactly "AAID".
	 */
	public static final String AAID = "AAID";

	public static final String CUID = "cuid";

	public static final String STREAM_URL = "streamURL";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String PKG_NAME = "pkgName";
	public static final String NETWORK_STATUS = "networkStatus";
	public static final String AD_DATA = "adData";

	// 请求参数，不要修改
	public static final String PID = "pid";
	public static final String UID = "uid";
	public static final String MMSID = "mmsid";
	public static final String CID = "cid";
	public static final String PY = "py";
	public static final String P1 = "p1";
	public static final String P2 = "p2";
	public static final String P3 = "p3";
	public static final String CH = "ch";
	public static final String TY = "ty";
	public static final String PV = "pv";
	public static final String PCODE = "pcode";
	public static final String EXT = "ext";
	public static final String APPTYPE = "appType";
	public static final String VID = "vid";
	public static final String SID = "sid";

	/**
	 * Result and status keys sit apart from the request parameters above and carry no
	 * do-not-modify note.
	 */
	public static final String ERROR_CODE = "errorCode";
	public static final String ISTEST = "isTest";
	public static final String HTIME = "htime";

	public static final String IS_TRYLOOK = "isTryLook";
	public static final String IS_HOTVIDEO = "isHotVideo";
	public static final String ARKID = "arkId";

}
