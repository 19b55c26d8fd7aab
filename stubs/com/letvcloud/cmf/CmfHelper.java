// Stand-in for the CDE native media engine helper (outside engine): reports a fixed engine version.
package com.letvcloud.cmf;

public class CmfHelper {
    private static final CmfHelper instance = new CmfHelper();

    public static CmfHelper getInstance() {
        return instance;
    }

    public String getCdeVersion() {
        return "0.0.0";
    }
}
