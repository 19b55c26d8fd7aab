/*
 * Groups the ark fields sent with a tracking report, all held as plain strings.
 */
package com.letv.adlib.model.request;

/**
 * ark参数
 */
public class TrackingReqArkInfo {
    public String cuid;
    public String data;
    public String im;
    public String oid;
    public String rt;
    public String s;
    public String t;
}
