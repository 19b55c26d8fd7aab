/*
 * A serializable record of a download's status code, SDK version and checksum, kept in private
 * fields behind setters and getters.
 */
package com.letv.adlib.sdk.types;

import java.io.Serializable;

public class DownloadStatus implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -4819327863895577593L;
	private int _sdkVersion;
	private String _checkSum;
	private int _status;

	/**
	 * Leaves status and version at 0 and the checksum null until the setters are called.
	 */
	public DownloadStatus() {
	}

	/**
	 * The checksum stays null with this constructor until setChecksum is called.
	 */
	public DownloadStatus(int status, int sdkVersion) {
		this._status = status;
		this._sdkVersion = sdkVersion;
	}

	public DownloadStatus(int status, int sdkVersion, String checksum) {
		this._status = status;
		this._sdkVersion = sdkVersion;
		this._checkSum = checksum;
	}

	public void setStatus(int status) {
		this._status = status;
	}

	public void setChecksum(String checksum) {
		this._checkSum = checksum;
	}

	public void setSdkVersion(int version) {
		this._sdkVersion = version;
	}

	public int getStatus() {
		return this._status;
	}

	public int getSdkVersion() {
		return this._sdkVersion;
	}

	public String getChecksum() {
		return this._checkSum;
	}
}
