/*
 * Serializable holder for ad elements and policies, a string map of extra info, and two strings.
 */
package com.letv.ads.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AdInfo implements Serializable {
	public ArrayList<AdElementMime> adLists;
	public ArrayList<AdPolicy> policies;
	public HashMap<String, String> additionInfo;
	public String vastPath;// 打点的到点数据
	public String ac;// cmd5搜索 联想词帐号
}
