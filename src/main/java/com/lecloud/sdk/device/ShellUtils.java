/*
 * Runs shell commands and reads the CPU maximum frequency. execCommand starts a process and
 * returns its output and error streams under "input" and "error", or null if the start fails.
 * getCpuMaxFreq reads cpu0's cpuinfo_max_freq file through it and caches the text in cpuInfoText.
 */
package com.lecloud.sdk.device;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ShellUtils {
	public static boolean isExecOk = false;
	public static boolean isCpuInfoRead = false;
	public static boolean isCpuInfoCached = false;
	
	public static String cpuMaxFreq = null;
	public static String cpuInfoText = null;

	/**
	 * execute shell command
	 * 
	 * @param command
	 *            command
	 * @return InputStream and ErrorStream
	 */
	public static Map<String, Object> execCommand(String command) {
		Map<String, Object> retMap = new HashMap<String, Object>();

		try {
			Process process = Runtime.getRuntime().exec(command);
			retMap.put("input", process.getInputStream());
			retMap.put("error", process.getErrorStream());
		} catch (Exception e) {
			
			retMap = null;
		}

		return retMap;
	}
	
	static private String cpuFreqCache = null;
	
	static public String getCpuMaxFreq() {
		// Any non-empty cached text is returned, including the failure messages set below, so a
		// failed run or read is never retried.
		if( !TextUtils.isEmpty(cpuInfoText) ) {
			return cpuInfoText;
		}
		Map<String, Object> retMap = ShellUtils.execCommand("cat /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
		if( retMap == null ) {
			cpuInfoText = "Sorry, Run Cmd Failure !!!" ;
			return cpuInfoText;
		}
		InputStream inputstream = (InputStream)retMap.get("input");
		InputStreamReader inputStreamReader = new InputStreamReader(inputstream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			// Lines are joined with no separator between them.
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			cpuInfoText = "Read InputStream Failure !!!" ;
			return cpuInfoText;
		} finally {
			// Closing runs on both the success and the failure path, and close errors are ignored.
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e1) {
				}
			}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e1) {
				}
			}
			if (inputstream != null) {
				try {
					inputstream.close();
				} catch (IOException e) {
				}
			}
		}
		// Empty output is cached as empty, so the next call runs the command again.
		cpuInfoText = sb.toString();
		return cpuInfoText;
	}
}
