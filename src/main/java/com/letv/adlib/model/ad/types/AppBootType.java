/*
 * Boot ad media kinds, each carrying its lowercase string form.
 */
package com.letv.adlib.model.ad.types;

public enum AppBootType {
	IMAGE("image"),
	VIDEO("video"),
	HTML("html");
	
	private String type;
	
	AppBootType(String value) {
		this.type = value;
	}
	
	public String value(){
		return type;
	}
	
	/**
	 * Maps exact lowercase names back to constants; any other string falls back to IMAGE, and a
	 * null argument throws NullPointerException.
	 */
	public static AppBootType getType(String type){
		return type.equals("image") ? IMAGE :
			type.equals("video") ? VIDEO : 
			type.equals("html") ? HTML : IMAGE ;
	}
}
