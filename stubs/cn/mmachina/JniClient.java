// Stand-in for the AdMaster/MMA native signature library (cn.mmachina.JniClient): no native library, so no signature.
package cn.mmachina;

import android.content.Context;

public class JniClient {
    public static String MDString(String s, Context context, String key) {
        return "";
    }
}
