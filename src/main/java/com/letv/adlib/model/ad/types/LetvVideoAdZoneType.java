/*
 * Ad zone kinds, each with the string code value() returns; some codes are single letters and
 * others full words.
 */
package com.letv.adlib.model.ad.types;

public enum LetvVideoAdZoneType {
	SPLASH_SCREEN("s"),
	FOCUS("f"), 
	BANNER("b"),
	ALERT("a"),
	KEYWORD("k"),
	PREROLL("preroll"),
	PAUSE("pause"),
	OVERLAY("overlay");

	private String _value;

	LetvVideoAdZoneType(String value) {
		_value = value;
	}

	public String value() {
		return _value;
	}
}
