/*
 * Shared constants for the payment SDK: version strings, intent extra keys, request and result
 * codes, query parameter names and relative endpoint paths. NetWorkURl holds the only
 * runtime-switched host, DEV_HOST, which chooseHost sets from an ELePayCountry. The endpoint paths
 * begin with a slash and carry no host.
 */
package com.letv.lepaysdk;

public class Constants {
	public static final String APP_VERSION = "3.3.1";// app版本号
	public static final String KEY_PROTOCOL = "protocol";// 协议key
	public static final String OS_NAME = "android";// 系统名
	public static final String TERMINAL_TYPE = "PHONE";// 平台
	public static final String USER_CANCEl = "用户取消";// 取消
	public static final String NetWork_DATAFault = "网络数据异常";// 网络数据异常
	public static final String APK_PKGNAME = "com.letv.lepaysdk";
	public static final String TAG = "LePaySDK";// 日志tag
	public static final String SDK_VERSION = "3.3.1";// sdk版本号
	public static final boolean DEBUG = true;

	/**
	 * Plain strings, separate from the ELePayCountry enum that chooseHost takes.
	 */
	public static class LocalType {
		public static final String hk = "hk";
		public static final String America = "America";
	}

	public static class NetWorkURl {
		private static String HK_HOST = "https://hk.payment.example";
		private static String US_HOST = "https://us.payment.example";
		private static String IN_HOST = "http://in.payment.example";
		private static String CN_HOST = "https://cn.payment.example";
		/**
		 * Static and mutable: whatever chooseHost last set is seen by every later reader in the
		 * process. Before any call it is the CN host.
		 */
		public static String DEV_HOST = CN_HOST;

		/**
		 * A null country leaves DEV_HOST unchanged. Every country other than HK, US and IN maps to
		 * the CN host. Example: chooseHost(JP) selects CN, while chooseHost(null) after
		 * chooseHost(HK) keeps HK.
		 */
		public static void chooseHost(ELePayCountry type) {
			if (type != null) {
				if (ELePayCountry.HK.equals(type)) {
					DEV_HOST = HK_HOST;
				} else if (ELePayCountry.US.equals(type)) {
					DEV_HOST = US_HOST;
				} else if (ELePayCountry.IN.equals(type)) {
					DEV_HOST = IN_HOST;
				} else {
					DEV_HOST = CN_HOST;
				}
			}
		}
		public static final String PAY_HK = "/hk/";
		public static final String ALIWXPAY_URL = "/pay/app/";
		public static final String GETSUPPORTBANKLIST_URL = "/api/getsupportbanklist";
		public static final String GETCARDINFO_URL = "/api/getcardinfo";
		public static final String SHOWCASHIER_URL = "/app/showcashier";
		public static final String SHOWCASHIER_HW_URL = "/app/hw/showcashier";
		/**
		 * The regional cashier paths carry the same hk, us and india prefixes as the three non-CN
		 * hosts chooseHost can pick.
		 */
		public static final String SHOWCASHIER_HK = "/hk/app/showcashier/";
		public static final String SHOWCASHIER_US = "/us/app/showcashier/";
		public static final String SHOWCASHIER_IN = "/india/app/showcashier/";
		public static final String PROTOCOL_H5_URL = "http://minisite.vendor.example/zt2016/5020/zt1003282241/index.shtml";
		public static final String PROTOCOL_CNC_URL = "https://ds.alipay.com/fd-iiiblm8p/m-index.html";
		public static final String PROTOCOL_MONTH_CONTINUE = "http://cms.vendor.example/compile/view?tid=444&ENTITYID=1003155020&view=2&filter=noad";
		public static final String PROTOCOL_PER_MONTH_H5_URL = "http://minisite.vendor.example/zt2016/5020/zt1003282241/index.shtml";
		public static final String GETTOKEN_HK_URL = "/hk/gettoken";
		public static final String CHEACKCYBERCARD_HK = "/hk/checkCard";
		public static final String GETTOKEN_US_URL = "/us/gettoken";
		public static final String GETVERIFYCODE_URL = "/api/pay/getverifycode";
		public static final String VERIFYCODE_URL = "/api/pay/verifycode";
		public static final String WXQIANYUE = "/pay/getcontract/";
		public static final String QUERYSTATE_URL = "/pay/app/querystat";
		public static final String GETMOBILEFEECHANNEL_URL = "/mobilepay/mobilefeechannel";
		public static final String GETMOBILESHOWCONTENT_URL = "/mobilepay/showcontent";
		public static final String GETMOBILEPAY_VERIFYCODE_URL = "/mobilepay/verifycode";
	}

	/**
	 * 返回状态code
	 *
	 */
	public static class ApiResultCode {
		/**
		 * Result codes start at 16, above the request codes 1 to 12 in ApiReqeustCode, so the two
		 * sets do not overlap.
		 */
		public static final int ResultCode_CardPay_success = 16;
		public static final int ResultCode_CardPay_fail = 17;
		public static final int ResultCode_CMCCPay_Success = 18;
		public static final int ResultCode_HuafeiPay_Success = 19;
	}

	public interface LePayApiResult {
		public static final String LEPAY_EPAYSTATUS = "ePayStatus";
		public static final String LEPAY_CONTENT = "content";
	}

	/**
	 * Keys for intent extras. The same key string must be used when an extra is put and when it is
	 * read back.
	 */
	public interface ApiIntentExtraKEY {
		public static final String LEPAY_INFO = "lepayinfo";
		public static final String LEPAY_CONTEXT = "lepay_context";
		public static final String LEPAY_CONFIG = "lepay_config";
		public static final String MERCHANT_NO = "merchant_no";
		public static final String LEPAY_LOCATE = "locate";
	}

	/**
	 * Query parameter names for device and app details, each prefixed with d_.
	 */
	public static class UrlSuffixCode {
		public static final String SDK_VER = "d_sdk_version";
		public static final String VERSION_CODE = "d_package_version";
		public static final String VERSION_NAME = "d_package_name";
		public static final String APP_VER = "d_app_version";
		public static final String OS_VERSION = "d_os_version";
		public static final String NET = "d_net";
		public static final String TERMINAL = "d_terminal";
		public static final String IMEI = "d_imei";
		public static final String DISPLAY = "d_display";
		public static final String MODEL = "d_model";
		public static final String RAM = "d_ram";
		public static final String DEVICEID = "d_deviceid";
		public static final String IMSI = "d_imsi";
		public static final String WIFI_MAC = "d_wifi_mac";
		public static final String OS_Name = "d_osname";
	}

	/**
	 * Request codes run from 1 to 12 without gaps. A new code must avoid 16 to 19, which the
	 * result codes use.
	 */
	public static class ApiReqeustCode {

		public static final int ReqeustCode_BindedCard = 1;
		public static final int ReqeustCode_CreditCard = 2;
		public static final int ReqeustCode_DebitCard = 3;
		public static final int ReqeustCode_Cashier = 4;
		public static final int ReqeustCode_HBFQCashier = 5;
		public static final int ReqeustCode_ABROADPay = 6;
		public static final int ReqeustCode_SCanCard = 7;
		public static final int ReqeustCode_CCRCard = 8;
		public static final int ReqeustCode_HUAFei = 9;
		public static final int ReqeustCode_YinLian = 10;
		public static final int ReqeustCode_CyberPayWeb = 11;
		public static final int ReqeustCode_HwCashier = 12;

	}

	public static class YinLian {
		/**
		 * Not final, so any code can change it at runtime, and every later reader sees the change.
		 */
		public static String serverMode = "00";
	}

}
