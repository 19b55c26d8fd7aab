/*
 * Pairs a tracking URL with its ark fields for one report.
 */
package com.letv.adlib.model.request;

/**
 * AD上报请求参数
 *
 */
public class TrackingReqParam {
  public TrackingReqArkInfo arkInfo;
  public String trackingURL;

}
