/*
 * Reads the XML list of packaged archives from the app's assets and turns it into a list of
 * JarEntity objects. parseConfig streams the file through a SAX parser into a ConfigHandler built
 * around this parser, then takes that handler's list.
 */
package com.letv.ad.sdk.loader;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class JarConfigParser {
	/**
	 * Only used to reach the AssetManager, so any Context of the app works.
	 */
	private Context context;

	public JarConfigParser(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 读取assets目录下的config文件，得到jar列表
	 */
	public ArrayList<JarEntity> parseConfig() {
		ArrayList<JarEntity> jarNames = null;
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			ConfigHandler h = new ConfigHandler(this);
			AssetManager am = context.getResources().getAssets();
			// AssetManager paths use '/', which is also File.separator on Android, so this
			// resolves to ad_jars/ad_jarsconfig.xml inside assets.
			parser.parse(am.open("ad_jars" + File.separator + "ad_jarsconfig.xml"), h);
			jarNames = h.getJarEntities();
		} catch (Exception e) {
			// 解析失败时返回null
		}
		return jarNames;
	}

}
