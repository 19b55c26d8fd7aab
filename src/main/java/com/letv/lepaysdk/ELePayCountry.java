/*
 * Countries; chooseHost gives only HK, US and IN their own hosts.
 */
package com.letv.lepaysdk;

/**
 * 国家
 * 
 */
public enum ELePayCountry {

	CN, US, HK, TW, UK, KR, JP, RU, FR, DE, IT, ES, IN

}
