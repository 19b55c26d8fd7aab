/*
 * Parses a hotspot string, a JSON array of [start, end] integer pairs, into HotPoint objects.
 * hasData is true only when parsing succeeds and yields at least one point. getMaxPoint and
 * getMinPoint sort the list by end, scale the chosen value by 1000 and cache the result.
 */
package com.letv.adlib.managers.status.avd;

import android.text.TextUtils;

import com.letv.adlib.managers.debugger.ARKDebugManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class AvdHotList {
	class HotPoint implements Comparable<HotPoint> {
		int start;
		public int end;

		public HotPoint(int start, int end) {
			this.start = start;
			this.end = end;
		}

		@Override
		public int compareTo(HotPoint another) {
			if (another == null)
				return 1;
			// Ordering uses only end; for example a point ending at 30 sorts before one ending at
			// 50.
			return end - another.end;

		}

	}

	public boolean hasData;
	private List<HotPoint> hostList;

	private int maxPoint = -1;
	private int minPoint = -1;

	public AvdHotList(String avdHotList) {
		this.hasData = false;
		resolveHotList(avdHotList);
	}

	private void resolveHotList(String avdHotList) {
		// For a null or empty string no list is made and hasData stays false.
		if (!TextUtils.isEmpty(avdHotList)) {
			hostList = new ArrayList<HotPoint>();
			try {
				JSONArray arrays = new JSONArray(avdHotList);
				for (int i = 0; i < arrays.length(); i++) {
					JSONArray array = arrays.getJSONArray(i);
					HotPoint point = new HotPoint(array.getInt(0), array.getInt(1));
					hostList.add(point);
				}
				hasData = true;
			} catch (Exception e) {
				ARKDebugManager.showArkErrorInfo("avd解析热点数据出错", e);
				hasData = false;
			}
			// An empty array such as "[]" parses but leaves hasData false.
			if (hostList.size() == 0) {
				hasData = false;
			}

		}
	}

	/**
	 * 获取列表中最大的点
	 * 
	 * @return 最大点
	 */
	public int getMaxPoint() {
		// -1 marks "not yet computed"; with no data, 0 is returned and nothing is cached.
		if (maxPoint != -1) {
			return maxPoint;
		} else {
			if (hasData && hostList.size() > 0) {
				Collections.sort(hostList);
				// The point with the largest end is last after sorting; for example end 50 gives
				// 50000.
				maxPoint = hostList.get(hostList.size() - 1).end * 1000;
				return maxPoint;
			}
		}
		return 0;
	}

	/**
	 * 获取列表中最小的点
	 * 
	 * @return 最小点
	 */
	public int getMinPoint() {
		if (minPoint != -1) {
			return minPoint;
		} else {
			if (hasData && hostList.size() > 0) {
				Collections.sort(hostList);
				// Takes the start of the point with the smallest end, not the smallest start
				// overall.
				minPoint = hostList.get(0).start * 1000;
				return minPoint;
			}
		}
		return 0;
	}

}
