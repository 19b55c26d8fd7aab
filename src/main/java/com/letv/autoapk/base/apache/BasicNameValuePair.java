/*
 * Immutable name/value pair. The name goes through Args.notNull, while the value may be null.
 * toString gives "name=value", or just the name when the value is null. equals and hashCode both
 * use name and value, and HashUtil treats two null values as equal.
 */
package com.letv.autoapk.base.apache;

import java.io.Serializable;

public class BasicNameValuePair implements  NameValuePair, Serializable, Cloneable {

    private static final long serialVersionUID = -6437800749411518984L;

    private final String name;
    private final String value;

    public BasicNameValuePair(final String name, final String value) {
        super();
        this.name = Args.notNull(name, "Name");
        this.value = value;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }


    @Override
    public String toString() {
    	String result;
        if (this.value == null) {
            result = this.name;
        } else {
            // Sizes the builder exactly: name "a" and value "bc" give len 1 + 1 + 2 = 4, the
            // length of "a=bc".
            int len = this.name.length() + 1 + this.value.length();
            result = new StringBuilder(len).append(this.name)
                .append("=").append(this.value).toString();
        }
        return result;
    }

    @Override
    public boolean equals(final Object object) {
    	boolean equals = true;
        if (this == object) {
            equals = true;
        } else if (object instanceof NameValuePair) {
            BasicNameValuePair that = (BasicNameValuePair) object;
            equals = (this.name.equals(that.name))
                  && (HashUtil.equalsNullSafe(this.value, that.value));
        }else{
        	equals = false;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Starts at seed 17 and folds each field in as 37 * hash + field hash, with null counting
        // as 0: ("n", null) gives 37 * 17 + 110 = 739, then 37 * 739 + 0 = 27343.
        hash = HashUtil.combineHash(hash, this.name);
        hash = HashUtil.combineHash(hash, this.value);
        return hash;
    }

    /**
     * Object.clone copies the fields shallowly; both are Strings, so the copy shares them.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}
