/*
 * Plain holder for one archive entry read from the asset config: asset path, package name, version
 * code, hash and file name, plus the parser passed in at construction.
 */
package com.letv.ad.sdk.loader;

public class JarEntity {
	final JarConfigParser parser;
	private String path;
	private String packageName;
	/**
	 * JarLoader compares this against the version stored in SharedPreferences under packageName.
	 * It reads as 0 until set.
	 */
	private int versionCode;
	private String hash;
	private String fileName;

	public JarEntity(JarConfigParser parser) {
		this.parser = parser;
	}

	public String getPath() {

		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String pkName) {
		this.packageName = pkName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int verCode) {
		this.versionCode = verCode;
	}
	public void setHash(String hash){
		this.hash = hash;
	}

	public void setFileName(String fileName){
		this.fileName = fileName;
	}
}
