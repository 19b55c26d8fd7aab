/*
 * Callback for network results, giving a type, a method name and JSON data.
 */
package com.letv.lepaysdk.callback;

import org.json.JSONObject;

public interface ILePayNetWorkCallback {

    void callBackResult(int type, String method,
                        JSONObject data);

}
