/*
 * Holds a server reply's code, error code, message and data text, built from a JSON object by
 * fromJsonObject.
 */
package com.letv.lepaysdk.model;

import org.json.JSONObject;

public class Result {
	/**
	 * The -1 default holds only for a Result created directly; fromJsonObject stores 0 when "code"
	 * is absent.
	 */
	public int code = -1;
	public int errorcode;
	public String msg;
	public String data = new String();

	public static class ResultConstant {
		/**
		 * These key strings match the keys fromJsonObject reads.
		 */
		public static String errormsg = "msg";
		public static String errorcode = "errorcode";
		public static String code = "code";
	}

	/**
	 * Requires a non-null object; missing keys give 0 or "", and a nested object under "data" is
	 * kept as its JSON text.
	 */
	public static Result fromJsonObject(JSONObject jsonObject){
		Result result = new Result();
		result.code = jsonObject.optInt("code");
		result.errorcode = jsonObject.optInt("errorcode");
		result.msg = jsonObject.optString("msg");
		result.data = jsonObject.optString("data");
		return result;
	}

	@Override
	public String toString() {
		return "Result [code=" + code + ",errorcode=" + errorcode + " ,errormsg="
				+ msg + ",data=" + data + "]";
	}
}
