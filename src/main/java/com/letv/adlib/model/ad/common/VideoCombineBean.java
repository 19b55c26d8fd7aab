/*
 * Parses a JSON string into a URL, m3u8 text and six lists of integers. Each key is read only if
 * present, and list keys hold comma-separated text turned into integers by convertJson2Array. A
 * field whose key is absent stays null. A JSONException stops parsing, so fields not yet reached
 * stay null, and the stack trace is printed.
 */
package com.letv.adlib.model.ad.common;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCombineBean {
    public String url;
    public String m3u8Data;
    public ArrayList<Integer> ahsResult;
    public ArrayList<Integer> vsResult;
    public ArrayList<Integer> atsResult;
    public ArrayList<Integer> ampResult;
    public ArrayList<Integer> amsResult;
    public ArrayList<Integer> amtResult;
    
    public static final String AHS = "ahs";
    public static final String VS = "vs";
    public static final String ATS = "ats";
    public static final String MURI = "muri";
    public static final String M3U8_DATA = "m3u8";
    public static final String AMP = "amp";
    public static final String AMS = "ams";
    public static final String AMT = "amt";
    
    public VideoCombineBean(String data){
    	// Null or empty input skips parsing entirely, leaving every field null.
    	if(!TextUtils.isEmpty(data)){
    		try {
				JSONObject json = new JSONObject(data);
				if(json != null){
					if(json.has(AHS)){
						ahsResult = convertJson2Array(json.getString(AHS));
					}
					if(json.has(VS)){
						vsResult = convertJson2Array(json.getString(VS));
					}
					if(json.has(ATS)){
						atsResult = convertJson2Array(json.getString(ATS));
					}
					if(json.has(MURI)){
						url = json.getString(MURI);
					}
					if(json.has(M3U8_DATA)){
						m3u8Data = json.getString(M3U8_DATA);
					}
					if(json.has(AMP)){
						ampResult = convertJson2Array(json.getString(AMP));
					}
					if(json.has(AMS)){
						amsResult = convertJson2Array(json.getString(AMS));
					}
					if(json.has(AMT)){
						amtResult = convertJson2Array(json.getString(AMT));
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    }
    
    /**
     * Splits on commas and parses each piece as an int. A piece that fails to parse becomes -1, so
     * positions still line up: "3,x,5" gives [3, -1, 5]. Spaces are not trimmed, so "1, 2" gives
     * [1, -1]. Null or empty input returns an empty list, never null.
     */
    private ArrayList<Integer> convertJson2Array(String data){
    	ArrayList<Integer> result = new ArrayList<Integer>();
    	if(!TextUtils.isEmpty(data)){
    		String[] datas = data.split(",");
    		for(int i =0;i < datas.length;i++){
    			try {
    				result.add(Integer.parseInt(datas[i]));
    			} catch (NumberFormatException e) {
    				result.add(-1);
    				e.toString();
    			}
    		}
    	}
    	return result;
    }
}
