/*
 * Offline ad element that takes a uniqueId from a static counter each time one is constructed.
 */
package com.letv.adlib.sdk.types;

public class AdElementOffline extends AdElementMime {
	public static int _identityId = 102;
	//adId 是素材Id
	public String adId;
	public String oid;
	public String oiid;
	
	public long adSize;
	public int uniqueId;
	public String realPath; // aviliable after parse
	public String format;
	/**
	 * The counter is shared by all instances and starts at 102, so the first instance gets 103 and
	 * the next 104.
	 */
	public AdElementOffline(){
		++_identityId;
		uniqueId=_identityId;
	}
	public String toString(){
		return "uniqueId＝"+uniqueId+",adSize="+adSize+",shortPath="+getShortPath()+",adId="+this.adId+",oid"+this.oid+",oiid="+this.oiid;
	}
}
