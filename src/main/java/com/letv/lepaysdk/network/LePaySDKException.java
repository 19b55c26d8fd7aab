/*
 * Checked exception for SDK network failures that carries an integer state code. The code names
 * the kind of failure, from no network through HTTP status, IO, JSON and AES errors.
 */
package com.letv.lepaysdk.network;

public class LePaySDKException extends Exception{

	private static final long serialVersionUID = 1L;
	public static final int STATE_NONETWORK = 0;// 无网络
	public static final int STATE_HTTPSTATUSEXCEPTION_404 = 1;// "HTTP 404错误"
	public static final int STATE_HTTPSTATUSEXCEPTION_500 = 2;// "HTTP 500错误"
	public static final int STATE_HTTPSTATUSEXCEPTION_OTHER = 3;// "HTTP 其他错误"
	public static final int STATE_IOEXCEPTION = 4;// "IO异常"
	public static final int STATE_JSONEXCEPTION = 5;// "JSON异常"
	public static final int STATT_AESEXCEPTION = 6;// "AES异常"
	
	/**
	 * A value of -1 means no state has been set, and it matches none of the constants above.
	 */
	private int exceptionState = -1;
	
	public int getExceptionState() {
		return exceptionState;
	}

	public void setExceptionState(int exceptionState) {
		this.exceptionState = exceptionState;
	}
	/**
	 * 根据异常信息设置异常对应的HTTP状态码
	 */
	public void setHttpStatusExceptionState(CommonHttpClient.HttpStatusException e){
		// Only 404 and 500 get their own codes, and any other status, for example 403, maps to
		// STATE_HTTPSTATUSEXCEPTION_OTHER.
		switch (e.getStatusCode()) {
		case 404:
			this.exceptionState = STATE_HTTPSTATUSEXCEPTION_404;
			break;
		case 500:
			this.exceptionState = STATE_HTTPSTATUSEXCEPTION_500;
			break;
		default:
			this.exceptionState = STATE_HTTPSTATUSEXCEPTION_OTHER;
			break;
		}
	}
	
}
