/*
 * Read-only view of a named string value, implemented by BasicNameValuePair.
 */
package com.letv.autoapk.base.apache;

public interface NameValuePair {


    String getName();

    String getValue();
}
