/*
 * Holds one record of a downloaded file: its remote URL, local path, downloaded size, creation
 * time, type and several numeric ids. The two longer constructors first run the eight-argument
 * one, which fills fields through the setters, and then set a short URL and optionally an id. Two
 * getters fill in missing values on first read and write them back to the field. Type falls back
 * to "boot" when empty. The short URL becomes the EncryptionUtil.md5 result of the URL when it is
 * missing.
 */
package com.letv.adlib.model.ad;

import android.text.TextUtils;

import com.letv.adlib.sdk.utils.EncryptionUtil;

import java.util.Date;

public class DownloadHistory {
	private int id;
	//the remote url
	private String url;
	//the local path
	private String storedPath;
	// downloaded file size
	private long compelete_size;
	private int oiid;
	private int oid;
	private int adid;
	private Date createdtime;
	private String shortUrl;
	// defaults to "boot"
	private String type;
	/**
	 * Base constructor: id stays 0 and shortUrl stays null, so getShortUrl derives the short URL
	 * from the URL on its first call.
	 */
	public DownloadHistory(String url, long compelete_size, int adid, int oid,
			int oiid,Date createdtime, String type,String storedPath) {
		setUrl(url);
		setCompelete_size(compelete_size);
		setAdid(adid);
		setOiid(oiid);
		setOid(oid);
		setCreatedtime(createdtime);
		setType(type);
		setStoredPath(storedPath);
	}
	
	/**
	 * Used when the id is already known; it runs the base constructor, then sets id and shortUrl
	 * on top.
	 */
	public DownloadHistory(int id, String url, long compelete_size,int adid, int oid,
			int oiid, Date createdtime, String type,String storedPath,String shortUrl) {
		this(url,compelete_size,adid,oid,oiid,createdtime,type,storedPath);
		setId(id);
		setShortUrl(shortUrl);
	}
	
	/**
	 * Same as the id variant but leaves id at 0; a null or empty shortUrl here is still derived
	 * later by getShortUrl.
	 */
	public DownloadHistory(String url, long compelete_size, int adid, int oid,
			int oiid, Date createdtime, String type,String storedPath,String shortUrl) {
		this(url,compelete_size,adid,oid,oiid,createdtime,type,storedPath);
		setShortUrl(shortUrl);
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getAdid() {
		return adid;
	}
	public void setAdid(int adid) {
		this.adid = adid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public long getCompelete_size() {
		return compelete_size;
	}
	public void setCompelete_size(long compelete_size) {
		this.compelete_size = compelete_size;
	}
	public Date getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(Date createdtime) {
		this.createdtime = createdtime;
	}
	public int getOiid() {
		return oiid;
	}
	public void setOiid(int oiid) {
		this.oiid = oiid;
	}
	public int getOid() {
		return oid;
	}
	public void setOid(int oid) {
		this.oid = oid;
	}
	
	public String getType() {
		// A null or empty type is replaced by "boot" and stored, so this getter changes the field
		// on its first call.
		if(TextUtils.isEmpty(this.type)){
			this.type = "boot";
		}
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStoredPath() {
		return storedPath;
	}
	public void setStoredPath(String storedPath) {
		this.storedPath = storedPath;
	}
	public String getShortUrl() {
		// Derives the short URL only when it is empty and a URL exists; with no URL it returns
		// whatever is stored. The result is cached, so a later setUrl does not refresh it unless
		// setShortUrl clears it first.
		if(TextUtils.isEmpty(this.shortUrl) 
				&& !TextUtils.isEmpty(this.getUrl())){
			this.shortUrl = EncryptionUtil.md5(this.getUrl());
		}
		return shortUrl;
	}
	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}
	
}
