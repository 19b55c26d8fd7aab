/*
 * Three regions, fewer than ELePayCountry; enums serialize by constant name.
 */
package com.letv.lepaysdk;

import java.io.Serializable;

public enum ETypeCY implements Serializable {
	CN, HK, US
}
