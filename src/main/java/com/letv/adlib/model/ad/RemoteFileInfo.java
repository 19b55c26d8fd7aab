/*
 * Public-field holder for a remote file's size, URLs, redirect flag and local path.
 */
package com.letv.adlib.model.ad;

public class RemoteFileInfo {
	public long fileSize;
	public String realUrl;
	public String remoteUrl;
	public boolean isRedirect;
	public String localUrl;
}
